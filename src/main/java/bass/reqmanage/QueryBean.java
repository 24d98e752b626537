/*
 * Holds the filters for a requirement list query, plus the SQL fragment templates that
 * QueryCondition.getCondition fills from them. Each private String field whose name is a key in
 * the shared static map, and whose value is non-empty, contributes that template to the where
 * clause. column and appendix are public, so getCondition skips them; they hold the selected
 * column list and an ordering and row-limit suffix for the caller to use.
 */
package bass.reqmanage;

import java.util.HashMap;
import java.util.Map;

public class QueryBean extends QueryCondition {
	
   /**
    * Shared by all instances. Keys must equal the private field names exactly, because
    * getCondition looks templates up by field name.
    */
   static Map map = new HashMap();
   
   public  String column = "reqnumber,reqname,reqconner,reqdept,reqlevel,reqcreatedate,reqtype,state,planenddate,auditer,reqid";
   
   /**
    * The 500-row limit and the newest-first order apply only where a caller appends this text;
    * getCondition never reads it.
    */
   public String appendix =   " order by reqcreatedate desc fetch first 500 rows only ";
   
   private String reqname = null;
   private String reqarea = null;
   private String month = null;
   private String state = null;
   private String reqconner = null;
   private  String currentuser = null;

   
   static{
     
     // The value goes inside the quotes as given, with no wildcards added. Without % in the value,
     // like matches only the exact name.
     map.put("reqname","reqname like ':reqname'");
     map.put("reqarea","reqarea = ':reqarea'");
     // The placeholder is unquoted, so toSqlValue builds a list: 审核中,驳回 becomes '审核中','驳回', while
     // 10,20 stays 10,20.
     map.put("state","state in ( :state )");
     map.put("reqconner","reqconner = ':reqconner'");
     map.put("currentuser","currentuser = ':currentuser'");
     // :month 被替换为月份值，与后缀01、31拼成该月首日和末日
     map.put("month","decimal(reqcreatedate) between :month01 and :month31");
   }
   
	public String getReqname() {
		return reqname;
	}
	public void setReqname(String reqname) {
		this.reqname = reqname;
	}
	public String getReqarea() {
		return reqarea;
	}
	public void setReqarea(String reqarea) {
		this.reqarea = reqarea;
	}
	
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	
	public String getReqconner() {
		return reqconner;
	}
	public void setReqconner(String reqconner) {
		this.reqconner = reqconner;
	}
    
    protected Map getConditionMap(){
    	return map;
   }
    public static void main(String[] args){
     
      QueryBean bean = new QueryBean();
      // With only currentuser set, the printed condition is currentuser = 'testuser'.
      bean.setCurrentuser("testuser");
      System.out.println(bean.getCondition());
    }
	
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getCurrentuser() {
		return currentuser;
	}
	public void setCurrentuser(String currentuser) {
		this.currentuser = currentuser;
	}

}
