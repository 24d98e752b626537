/*
 * Singleton façade over RequirementManageDAO that turns web requests or maps into
 * RequirementDomain and QueryBean objects by reflection and forwards them to the DAO. It also
 * sends mail and SMS notices about a requirement's state. setConn must come first, because it
 * hands the connection to the DAO that does all database work; as the single instance is shared, a
 * new connection replaces it for every caller. submit differs from save only by assigning the next
 * monthly number first. getPrivilegeId derives an action right from a stored requirement's state
 * and current user.
 */
package bass.reqmanage;

import bass.message.PhoneException;
import bass.message.ShortMessage;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 需求管理服务类。
 *
 */
public class RequirementManageService {
    private Connection conn = null;
    private RequirementManageDAO requirementManageDAO = new RequirementManageDAO();
    /**
     * Created eagerly; the constructor is private, so getInstance hands this one object to every
     * caller.
     */
    public static  RequirementManageService instance=new RequirementManageService();

	public static RequirementManageService getInstance(){
		return instance;
	} 
    private RequirementManageService() {
    }
	
    /**
     * 将map里相关字段名或RequirementDomain的field值置入domain。
     * @param map Map
     * @return RequirementDomain
     */
	protected RequirementDomain transferDomain(Map map){
        RequirementDomain domain=new RequirementDomain();

        Class clazz = RequirementDomain.class;
        
        Iterator itr = map.entrySet().iterator();
        Map.Entry entry;
        Field lf;
        while(itr.hasNext()){
          entry=(Map.Entry)itr.next();

          try {
              // Each key must equal a declared field name exactly; an unknown key prints the key
              // and a stack trace and is skipped.
              lf = clazz.getDeclaredField( (String) entry.getKey());
              lf.setAccessible(true);
              // int fields need a numeric String value, e.g. "12" becomes 12; other fields receive
              // the value as is, so its type must match the field.
              if(lf.getType()==int.class)
              	lf.setInt(domain, Integer.parseInt((String)entry.getValue()));
              	else lf.set(domain, entry.getValue());
          }
          catch (Exception ex) {
        	  System.out.println(entry.getKey());
              ex.printStackTrace();
          }
        }
                
        return domain;
    }

	/**
	 * 按查询条件获得结果集(List)。
	 * @param request HttpServletRequest
	 * @param fromcharset，将request.getParemater()的字符转为目标字符串的源字符。
	 * @return List
	 */
	public List queryList(HttpServletRequest request,String fromcharset){
	    // The charset argument is the target charset that transferQueryBean decodes parameters
	    // into.
	    return requirementManageDAO.queryList(transferQueryBean(request,fromcharset));
	}
	
  /**
   * 按查询条件获得结果集(List)。
   * @param querybean QueryBean
   * @return List
   */
  public List queryList(QueryBean querybean){
    return requirementManageDAO.queryList(querybean);
  }	
	
    /**
     * 根据reqid删除需求。
     *
     * @param reqid int
     */
    public void delete(int reqid) {
    	requirementManageDAO.delete(reqid);
    }

	/**
	 * 获得权限编号，0为无权限
	 * @param user String
	 * @param reqid int
	 * @return String
	 */
	public String getPrivilegeId(String user,int reqid){
		// Rules are checked in order and the first match wins: "1" for state 登记中 held by this
		// user. After that comes "2", "3" or "4" when the user is in the market, billing or
		// develop role set, the state is in that role's state set, and the user is the current
		// holder. Otherwise the result is "0", and user comparisons ignore case.
		String id="0";
		RequirementDomain domain=getDomainById(reqid);
		if (domain.getState().equalsIgnoreCase("登记中")                     
				&&domain.getCurrentuser().equalsIgnoreCase(user))
		  id="1";
		else if (RequirementConstants.market_role.contains(user)
				&&RequirementConstants.market_state.contains(domain.getState()) && domain.getCurrentuser().equalsIgnoreCase(user))
		  id="2";
		else if (RequirementConstants.billing_role.contains(user)
				&&RequirementConstants.billing_state.contains(domain.getState()) && domain.getCurrentuser().equalsIgnoreCase(user))
		  id="3";
		else if (RequirementConstants.develop_role.contains(user)
				&&RequirementConstants.develop_state.contains(domain.getState()) && domain.getCurrentuser().equalsIgnoreCase(user))
		  id="4";			
		   
		return id;
	}    
    
	

	  /**
	   * 将request的所有Parameters置入domaiin所有属性，域的名称必须和Parameter名称相同，否则出错。如有空值，默认为null。
	   * 默认request.getParacharset=ISO-8859-1，将其转换为GBK
	   * @param request HttpServletRequest
	   * @return RequirementDomain
	   */
	public RequirementDomain transferDomain(HttpServletRequest request){
	      RequirementDomain domain=new RequirementDomain();

	       Field lf;
	       Class clazz = RequirementDomain.class;

	       Field[] lfs = clazz.getDeclaredFields();
	       for (int i = 0; i < lfs.length; i++) {
	         lf = lfs[i];
	         // Only fields whose modifiers are exactly private are filled, so a private static or
	         // private final field is skipped.
	         if(lf.getModifiers()!=Modifier.PRIVATE)continue;
	         lf.setAccessible(true);
	         try {
	           // A missing parameter leaves an int field at 0 (parseInt fails and is printed) and
	           // a String field null; present strings are re-read from ISO-8859-1 bytes as GBK.
	           String value = request.getParameter(lf.getName());
	           //对int型数据特殊处理
	           if(lf.getType()==int.class)lf.setInt(domain, Integer.parseInt(value));
	           //其它的String型按GBK转码
	           else lf.set(domain, value==null?null:new String(value.getBytes("ISO-8859-1"), "GBK"));

	         }
	         catch (Exception ex) {
	           ex.printStackTrace();
	         }
	       }
       System.out.println(domain);
      return domain;

	}

	  /**
	   * 将request的所有Parameters置入QueryBean所有属性，域的名称必须和Parameter名称相同，否则出错。如有空值，默认为null。
	   * 将其转换为指定的Charset
	   * @param request HttpServletRequest
	   * @param tocharset
	   * @return QueryBean
	   */
	public QueryBean transferQueryBean(HttpServletRequest request,String tocharset){
	      QueryBean querybean=new QueryBean();

	       Field lf;
	       Class clazz = QueryBean.class;

	       Field[] lfs = clazz.getDeclaredFields();
	       for (int i = 0; i < lfs.length; i++) {
	         lf = lfs[i];
	         if(lf.getModifiers()!=Modifier.PRIVATE)continue;
	         lf.setAccessible(true);
	         try {
	           String value = request.getParameter(lf.getName());
	           // Absent parameters leave the bean's defaults untouched instead of setting null;
	           // present ones are re-decoded into the given charset.
	           if(value!=null)lf.set(querybean, new String(value.getBytes("ISO-8859-1"), tocharset));
	         }
	         catch (Exception ex) {
	           ex.printStackTrace();
	         }
	       }

      return querybean;
	}

  /**
   * 按id查询，获得相关domain记录
   * @param reqid int
   * @return RequirementDomain
   */
  public RequirementDomain getDomainById(int reqid) {
    return requirementManageDAO.getDomainById(reqid);
  }

  /**
   * 保存或更新requirement
   *
   * @param tranfermap 为HashMap时，相关field域的值即从右map中得到。
   * 在登记保存时与submit不同的是系统没有自动赋予编号。
   */
  public void save(Map tranfermap) {
      // No requirement number is assigned here; the DAO chooses update or insert by reqid.
      requirementManageDAO.save(transferDomain(tranfermap));
  }

  /**
   * 保存或更新requirement
   *
   * @param domain RequirementDomain
   *  在登记保存时与submit不同的是系统没有自动赋予编号。
   */
  public void save(RequirementDomain domain) {
      requirementManageDAO.save(domain);
  }

  /**
   * 保存或更新requirement，同时自动赋予编号如"XQ-200505-003"
   *
   * @param tranfermap 为HashMap时，相关field域的值即从右map中得到。
   */
  public void submit(Map tranfermap) {
      RequirementDomain domain=transferDomain(tranfermap);
System.out.println(new StringBuffer("RequirementManageService.submit:()196:transferDomain").append(domain).toString());
      // Overwrites any reqnumber from the map with the next number for the current month before
      // the update-or-insert.
      domain.setReqnumber(getReqNumber());
      requirementManageDAO.save(domain);
  }

  /**
   * 按当前年月产生新的reqnumber
	 * @return String XQ-200505-003
   */
  protected String getReqNumber() {
    SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyyMM");
    String month=bartDateFormat.format(GregorianCalendar.getInstance().getTime());

    // The next serial is one past the month's maximum, e.g. month 200505 with maximum 41 gives
    // "42". It is padded below to "042", giving "XQ-200505-042", and serials of three or more
    // digits stay unpadded.
    String no=String.valueOf(requirementManageDAO.getMaxReqNumber(Integer.parseInt(month))+1);
    for(int i=no.length();i<3;i++)
    	no=new StringBuffer("0").append(no).toString();
    
    return new StringBuffer("XQ-").append(month).append("-").append(no).toString();
	}
  
  public void sendMail(RequirementDomain domain){
  	// Sends only when both the requirement and its email are present. The subject carries the
  	// number and name, the body adds the new state, and the requester's email is the only
  	// recipient.
  	if(domain!=null && domain.getEmail()!=null){
  		String host="smtp.mail.example";
  		String from="sender@mail.example";
  		String username="mailuser";
  		char[] c={'<','p','a','s','s','w','o','r','d','>'};
  		String password=new String(c);
  		String[] to={domain.getEmail()};
  		
  		SendMail.send(host, from, username, password, 
  				new StringBuffer("需求状态变更提醒,").append(domain.getReqnumber()).append(":").
				append(domain.getReqname()).
				toString(),
				new StringBuffer("您提得需求:\"").append(domain.getReqnumber()).append(":").
  				append(domain.getReqname()).append("\",状态变更为:\"").append(domain.getState()).
  				append("\"").
				toString(), to, 
				null);
  		}
  	}
  
    /**
     * 发送需求提示短信
     * @param domain RequirementDomain
     */  

public void sendSMS(RequirementDomain domain) {
	if(domain!=null){
	try {
		ShortMessage sm = new ShortMessage();
		// The three checks here are independent, so one call may send several messages through
		// this one ShortMessage. Each send first resets the phone, and usually the text.
		if(RequirementConstants.sendsms.contains(domain.getState())){
			sm.setPhone(domain.getReqconnerphone());
			sm.setMessage(new StringBuffer("经分前台需求提示：您的需求－\"").
					append(domain.getReqname()).append("\"，当前已\"").
					append(domain.getState()).append("\"详细情况请见经分前台需求管理。").toString());
			sm.sendShortMessage();
		}
		// On 结束 the requester and the auditer get completion notices, and two fixed entries of
		// auditerphone are sent the auditer's text again.
		if("结束".equalsIgnoreCase(domain.getState())){
			sm.setPhone(domain.getReqconnerphone());
			sm.setMessage(new StringBuffer("经分前台需求提示：您的需求:\"").
					append(domain.getReqname()).append("\"，已完成，请及时关注完成情况。").toString());
			sm.sendShortMessage();
			
			sm.setPhone(domain.getAuditerphone());
			sm.setMessage(new StringBuffer("经分前台需求提示：").append(domain.getReqconner()).
					append("提的需求:\"").append(domain.getReqname()).append("\"，已完成，请及时关注完成情况。").toString());
			sm.sendShortMessage();
				sm.setPhone((String) RequirementConstants.auditerphone.get("张三"));
				sm.sendShortMessage();
				sm.setPhone((String) RequirementConstants.auditerphone.get("李四"));
				sm.sendShortMessage();
		}
		// A current user listed in auditerphone is told about a new pending item.
		if(domain.getCurrentuser()!=null && domain.getCurrentuser().length()>0 
			&& RequirementConstants.auditerphone.containsKey(domain.getCurrentuser())){
			sm.setPhone((String) RequirementConstants.auditerphone.get(domain.getCurrentuser()));
			sm.setMessage(new StringBuffer("经分前台需求提示：您有一条新待办需求：\"").
					append(domain.getReqname()).append("\"。").toString());
			sm.sendShortMessage();
		}
	} catch (PhoneException e) {
		e.printStackTrace();
	}
	}
}

/**
 * Looks up the phone for the given key in auditerphone and sends the same pending-item notice as
 * the domain-based sendSMS.
 */
public void sendSMS(String reqfinisher, String name) {
	try {
		ShortMessage sm = new ShortMessage(
				(String) RequirementConstants.auditerphone.get(reqfinisher),
				new StringBuffer("经分前台需求提示：您有一条新待办需求：\"").
						append(name).append("\"。").toString());
		sm.sendShortMessage();
	} catch (PhoneException e) {
		e.printStackTrace();
	}

	
}    
  /**
   * Getter for property conn.
   * @return Value of property conn.
   */
  public Connection getConn() {
    return conn;
  }

  /**
   * Setter for property conn.
   * @param conn New value of property conn.
   */
  public void setConn(Connection conn) {
    this.conn = conn;
    // The DAO gets the same connection; without this call its statements have no connection to run
    // on.
    requirementManageDAO.setConn(conn);
  }

public static void main(String[] args) {
	// Builds a map of three String fields and prints the domain that transferDomain makes from it.
	Map map=new HashMap();
	map.put("reqtype", "长期");
	map.put("appendix", "a.txt");
	map.put("appendixip", "10.25.124.46:8080");
	System.out.println(instance.transferDomain(map));

}

  
}
