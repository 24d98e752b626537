/*
 * Runs one SQL query on the DB2 database over a new connection opened for each call, and returns
 * every row as a String array with one getString value per column. A missing driver class or an
 * SQLException is rethrown as RuntimeException.
 */
package bass.common;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * 执行查询sql，取得全部结果。
 */
public class SQLSelect {

	public SQLSelect() {
	}

	/**
	 * 执行查询，每行为一个String[]，各栏按getString取值
	 * @param sql String
	 * @return List
	 */
	public List getTotalList(String sql) {
		List resultlist = new ArrayList();
		Connection conn = null;
		try {
			Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
			conn = DriverManager.getConnection("jdbc:db2:dwdbdv", "pt", "<password>");
			Statement st = conn.createStatement();
			ResultSet rs = st.executeQuery(sql);
			// The column count is read once from the metadata, so every array in the list has the
			// same length; a query with no rows gives an empty list.
			int colnum = rs.getMetaData().getColumnCount();
			String[] datas = null;
			while (rs.next()) {
				datas = new String[colnum];
				for (int i = 0; i < colnum; i++)
					datas[i] = rs.getString(i + 1);
				resultlist.add(datas);
			}
			rs.close();
			st.close();
		} catch (ClassNotFoundException ex) {
			throw new RuntimeException(ex);
		} catch (SQLException ex) {
			throw new RuntimeException(ex);
		} finally {
			// The connection is closed in finally, so it is closed even when the query throws; a
			// failure while closing is only printed and does not replace the exception or the
			// result.
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
		return resultlist;
	}
}
