/*
 * Unlike IBM's DB2 driver, which opens the named DB2 database, this stub opens an H2 file database
 * in DB2 mode and runs schema.sql on every connect.
 */
package COM.ibm.db2.jdbc.app;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * 替身：代替IBM的DB2 JDBC驱动及DB2服务器。
 * 接受 jdbc:db2:NAME，转交H2(DB2模式)，库文件在工作目录的 db2/NAME，首次使用时建立；
 * 每次连接时执行 schema.sql，并为H2补上DB2的 DECIMAL(字符串) 函数。
 */
public class DB2Driver implements Driver {

	private static final String PREFIX = "jdbc:db2:";

	static {
		try {
			DriverManager.registerDriver(new DB2Driver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * DB2的DECIMAL(字符串)，NULL仍为NULL
	 */
	public static BigDecimal decimal(String s) {
		return s == null ? null : new BigDecimal(s.trim());
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		Connection conn = new org.h2.Driver().connect(
				"jdbc:h2:./db2/" + url.substring(PREFIX.length()) + ";MODE=DB2", info);
		Statement st = conn.createStatement();
		st.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
		st.execute("CREATE ALIAS IF NOT EXISTS DECIMAL FOR 'COM.ibm.db2.jdbc.app.DB2Driver.decimal'");
		st.close();
		return conn;
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
