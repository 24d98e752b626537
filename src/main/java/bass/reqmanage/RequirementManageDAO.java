/*
 * Reads and writes rows of PT.REQUIREMENT over one JDBC connection injected through setConn. Every
 * method uses that connection, and none of them closes it. Values move between SQL parameters or
 * result columns and RequirementDomain by reflection: a column name, lower-cased, must match a
 * declared field name, so a new column needs a same-named field. save updates when reqid is
 * positive and inserts otherwise. The query methods take their where clause from a QueryBean, and
 * getMaxReqNumber supplies the monthly serial used for numbering. SQL failures are printed and
 * rethrown as RuntimeException, while per-field reflection failures are only printed.
 */
package bass.reqmanage;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 需求数据访问对象。
 *
 */
public class RequirementManageDAO {
  /**
   * Must be set before any method runs; every statement is prepared on it, so a null connection
   * fails on first use.
   */
  private Connection conn = null;
    /**
     * 新增或登记保存需求单。
     *
     * @param domain RequirementDomain
     */
    public void save(RequirementDomain domain) {
        // Each entry is COLUMN=?; this order fixes both the SET clause and the parameter positions
        // bound below, with reqid taking the position after the last column.
        String column =
            "REQNUMBER=?,REQNAME=?,REQLEVEL=?,REQTYPE=?,REQPROPERTY=?,REQCreateDATE=?,REQMEMO=?,REQAREA=?," +
            "REQDEPT=?,REQCONNER=?,REQCONNERPhone=?,email=?,REQCONNERLEADER=?,ADVISEENDDATE=?,auditadvise=?," +
            "PLANSTARTDATE=?,PLANENDDATE=?,AUDITER=?,AUDITERPhone=?," +
            "STATE=?,STATEDATE=?,remark=?,APPENDIXIP=?,APPENDIX=?,currentuser=?";
        String sql;
        // A positive reqid means an existing row to update; zero or negative goes to the insert
        // branch, where the database fills reqid.
        if (domain.getReqid()>0) {
          sql = new StringBuffer("update PT.REQUIREMENT set ").append(column).
              append(" where reqid=?").toString();
          try {
            PreparedStatement ps = conn.prepareStatement(sql);
// Strips each "=?" so the same string yields plain column names, e.g. "REQNUMBER=?" becomes
// "REQNUMBER", whose lower case "reqnumber" is the field read below.
column = column.replaceAll("=.?", "");
            String[] mapping = column.split(",");
            Field lf;
            Class clazz = RequirementDomain.class;
            
            for (int i = 0; i < mapping.length; i++) {
                try {
                    // Column i binds parameter i+1; a missing field or a non-String value is
                    // printed and that parameter stays unbound.
                    lf = clazz.getDeclaredField(mapping[i].
                                                toLowerCase());
                    lf.setAccessible(true);
                    ps.setString(i + 1, (String) lf.get(domain));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // With 25 columns, reqid binds parameter 26 of the where clause.
            ps.setInt(mapping.length+1, domain.getReqid());
            ps.execute();
            ps.close();
            return;
          } catch (SQLException ex1) {
            ex1.printStackTrace();
            throw new RuntimeException(ex1);
          }
        }
        else{
        	// Same 25 columns as the update in a different order; this one list drives both the
        	// column clause and the reflection mapping, so it must stay aligned with the 25
        	// placeholders.
        	String upcolumn = "REQNUMBER,REQNAME,REQLEVEL,REQTYPE,REQPROPERTY,REQCreateDATE,REQMEMO,REQAREA," +
                    "REQDEPT,REQCONNER,REQCONNERPhone,email,REQCONNERLEADER,ADVISEENDDATE,auditadvise," +
                    "PLANSTARTDATE,PLANENDDATE,AUDITER,AUDITERPhone,STATE,STATEDATE,APPENDIX,APPENDIXIP,remark,currentuser";
        	// DEFAULT lets the database assign reqid, so placeholder 1 is REQNUMBER.
        	sql = new StringBuffer("insert into PT.REQUIREMENT(reqid,")
                .append(upcolumn).append(")").
                append(" values(DEFAULT,?,?,?,?,?,?,?,?" +
                        ",?,?,?,?,?,?,?" +
                        ",?,?,?,?,?,?,?,?,?,?)").toString();
        	   try {
        	        PreparedStatement ps = conn.prepareStatement(sql);
        	        ps.setString(1, domain.getReqnumber());
        	        Field lf;
        	        Class clazz = RequirementDomain.class;
        	        String[] mapping = upcolumn.split(",");
        	        	        
        	        for (int i = 0; i < mapping.length; i++) {
        	            try {
        	                lf = clazz.getDeclaredField(mapping[i].
        	                                            toLowerCase());
        	                lf.setAccessible(true);
        	                ps.setString(i + 1, (String) lf.get(domain));
        	               
        	            }
        	            catch (Exception ex2) {
        	                ex2.printStackTrace();
        	            }
        	        }
        	        ps.execute();
        	        ps.close();
        	        // Commits the shared connection, so any earlier uncommitted work on it, such
        	        // as an update from this class, is committed as well.
        	        conn.commit();
        	        return;
        	    }
        	    catch (SQLException ex3) {
        	        ex3.printStackTrace();
        	        // A failing rollback is only printed, so the original SQL error is the one
        	        // rethrown.
        	        try {
        	            conn.rollback();
        	        }
        	        catch (SQLException ex4) {
        	            ex4.printStackTrace();
        	        }
        	        throw new RuntimeException(ex3);
        	    }
          }
    }

    /**
     * 根据reqid删除需求。
     *
     * @param reqid int
     */
    public void delete(int reqid) {
        String sql = "delete from PT.REQUIREMENT where reqid=?";
        try {
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setInt(1, reqid);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

  /**
   * 按id查询，获得相关domain记录
   * @param reqid int
   * @return RequirementDomain
   */
  public RequirementDomain getDomainById(int reqid) {
    // "with ur" is the DB2 uncommitted-read clause, so the row may show changes other transactions
    // have not committed.
    String sql = "select * from PT.REQUIREMENT where reqid = ? with ur";
    RequirementDomain domain = null;
    try {
      PreparedStatement ps = conn.prepareStatement(sql);
      ps.setInt(1, reqid);
      ResultSet rs = ps.executeQuery();
      Field f;
      Class clazz = RequirementDomain.class;

      // Each declared field is filled from the column of the same name, int fields through getInt
      // and all others through getString. A field with no matching column is printed and keeps its
      // default, and with no row the method returns null.
      Field[] flds = clazz.getDeclaredFields();
      if (rs.next()) {
        domain = new RequirementDomain();
        for (int i = 0; i < flds.length; i++) {
          f = flds[i];
          f.setAccessible(true);
          try {
            if(f.getType()==int.class)
            	f.setInt(domain, rs.getInt(f.getName()));
            else
            	f.set(domain, rs.getString(f.getName()));
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      }
      rs.close();
      ps.close();
    } catch (SQLException ex2) {
      ex2.printStackTrace();
      throw new RuntimeException(ex2);
    }
    return domain;
  }

  /**
     * 根据QueryBean中的条件查询，返回的结果集为List类，元素为RequirementDomain。
     *
     * @param param QueryBean
     * @return List
     */
    public List query(QueryBean param) {
        // The condition is appended verbatim after "where", so it must be a complete predicate.
        String sql = "select * from PT.REQUIREMENT where ";
        RequirementDomain domain = null;
        List resultlist = new ArrayList();

        try {
            PreparedStatement ps = conn.prepareStatement(new StringBuffer(sql).append(param.getCondition()).append(" with ur").toString());
            ResultSet rs = ps.executeQuery();
            Field f;
            Class clazz = RequirementDomain.class;

            Field[] flds = clazz.getDeclaredFields();
            while (rs.next()) {
                domain = new RequirementDomain();
                for (int i = 0; i < flds.length; i++) {
                    f = flds[i];
                    f.setAccessible(true);
                    try {
                        if(f.getType()==int.class)
                        	f.setInt(domain, rs.getInt(f.getName()));
                        	else
                        	f.set(domain, rs.getString(f.getName()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                resultlist.add(domain);
            }
            rs.close();
            ps.close();
        }
        catch (SQLException ex2) {
            ex2.printStackTrace();
            throw new RuntimeException(ex2);
        }


        return resultlist;
    }
    
    /**
     * 根据QueryBean中的条件查询，返回的结果集为List类,元素为数组。
     * @param param QueryBean
     * @return List 返回List类,元素为数组string[]
     */    
    public List queryList(QueryBean param) {
        // param.column becomes the select list, and param.appendix is appended directly after the
        // condition, before "with ur".
        String sql = "select "+param.column+" from PT.REQUIREMENT where ";
        List resultlist = new ArrayList();

        try {
            PreparedStatement ps = conn.prepareStatement(new StringBuffer(sql).append(param.getCondition()).
            		append(param.appendix).append(" with ur").toString());
            ResultSet rs = ps.executeQuery();
            ResultSetMetaData rsmd=rs.getMetaData();
            // Each row becomes a String array sized to the select list, with JDBC's 1-based
            // columns shifted to 0-based indexes.
            int colnum=rsmd.getColumnCount();
            String[] datas=null;
            while (rs.next()) {
            	datas=new String[colnum];            	
            	for(int i=0;i<colnum;i++)
            		datas[i]=rs.getString(i+1);
                resultlist.add(datas);
            }
            rs.close();
            ps.close();
        }
        catch (SQLException ex2) {
            ex2.printStackTrace();
            throw new RuntimeException(ex2);
        }


        return resultlist;
    }
    
    /**
     * 获得当月最大登记号码
     * @param yearmonth int
     * @return int
     */
    public int getMaxReqNumber(int yearmonth){
    	// substr from position 11 takes the serial after "XQ-yyyymm-", e.g. "XQ-200505-003" yields
    	// "003". MAX compares these as strings, which the zero padding from the service keeps in
    	// order for three-digit serials.
    	String sql = "select max(substr(REQNUMBER,11)) from pt.requirement " +
				"where decimal(reqcreatedate) between ? and ? and REQNUMBER is not null with ur";
    	int max=0;
    	// Turns yyyymm into a yyyymmdd range: 200505 becomes 20050500, so the bounds are 20050501
    	// and 20050531. That range covers any month length when REQCREATEDATE converts to a
    	// yyyymmdd number.
    	yearmonth=yearmonth*100;
    	try {
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setInt(1, yearmonth+1);
            ps.setInt(2, yearmonth+31);
            ResultSet rs = ps.executeQuery();
            if(rs.next()){
            	// MAX returns a row even when nothing matches, and its NULL reads as 0 through
            	// getInt, so a month's first serial becomes 1.
            	max=rs.getInt(1);
            }
            rs.close();
            ps.close();
    	}
    	catch (SQLException ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
		
		return max;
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
    }

    /**
     * Loads the DB2 app driver by class name, connects to a fixed database and prints the count of
     * requirement rows whose state equals the bound value.
     */
    public static void main(String[] args) {
      Connection conn = null;
      try {
        Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
        conn = DriverManager.getConnection("jdbc:db2:dwdbdv",
                                           "pt",
                                           "<password>");
        PreparedStatement ps=conn.prepareStatement("select count(*) from pt.requirement where state in (?)");
        ps.setObject(1, "'登记中'");
        ResultSet rs=ps.executeQuery();
        if(rs.next())
        	System.out.println(rs.getString(1));
        conn.close();
      }
      catch (ClassNotFoundException ex4) {
        ex4.printStackTrace();
      }
      catch (SQLException ex5) {
        ex5.printStackTrace();
      }
    }

}
