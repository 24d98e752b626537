/*
 * Registers one requirement through the service, then lists this month's submitted requirements
 * and draws the flow image. All of these run over one DB2 connection, which the service is given
 * before any of its calls.
 */
import bass.reqmanage.FlowImage;
import bass.reqmanage.QueryBean;
import bass.reqmanage.RequirementManageService;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 示例：代替JSP页面登记一条需求，查出本月已提交的需求，并画出流程图 flow.jpg。
 * java -cp "target/classes:target/lib/*" example/Example.java 需求名称
 */
public class Example {
	public static void main(String[] args) throws Exception {
		Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
		Connection conn = DriverManager.getConnection("jdbc:db2:dwdbdv", "pt", "<password>");
		RequirementManageService service = RequirementManageService.getInstance();
		// The service gets the connection before submit and queryList are called, and the
		// connection is closed only after everything has run.
		service.setConn(conn);

		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		Map map = new HashMap();
		// The requirement name comes from the first argument, so running without one throws
		// ArrayIndexOutOfBoundsException.
		map.put("reqname", args[0]);
		map.put("state", "已提交");
		map.put("reqcreatedate", today);
		map.put("currentuser", "用户07");
		map.put("reqconnerphone", "13800000001");
		service.submit(map);

		QueryBean bean = new QueryBean();
		bean.setState("已提交");
		// The first six characters of a yyyyMMdd string are yyyyMM, which selects the current
		// month.
		bean.setMonth(today.substring(0, 6));
		List list = service.queryList(bean);
		for (int i = 0; i < list.size(); i++)
			System.out.println(Arrays.toString((String[]) list.get(i)));

		FlowImage.draw(new File("flow.jpg"), 700, 160, "已提交");
		conn.close();
	}
}
