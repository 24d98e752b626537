/*
 * Tests RequirementManageService against the DB2 table PT.REQUIREMENT: submitting, numbering,
 * saving, querying, deleting, decoding request parameters and privilege codes. Before each test
 * the table is emptied and a new connection is handed to the shared service instance, so every
 * test starts from no rows. A default queryList row is an 11-column String array with the name at
 * index 1, the creation date at 5, the state at 7 and reqid at 10.
 */
package bass.reqmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class RequirementManageServiceTest {

	/**
	 * Both values are computed once when the class loads; submit stamps rows with TODAY, and the
	 * expected numbers and month filters use MONTH.
	 */
	static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());
	static final String MONTH = TODAY.substring(0, 6);

	RequirementManageService service = RequirementManageService.getInstance();
	Connection conn;

	@Before
	public void clear() throws Exception {
		Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
		conn = DriverManager.getConnection("jdbc:db2:dwdbdv", "pt", "<password>");
		// Emptying the table makes the row counts exact and the first submission of each test
		// numbered 001.
		conn.createStatement().execute("delete from PT.REQUIREMENT");
		service.setConn(conn);
	}

	/** 按需求名称登记一条需求，返回其reqid */
	int submit(String name, String state, String user) {
		Map map = new HashMap();
		map.put("reqname", name);
		map.put("state", state);
		map.put("reqcreatedate", TODAY);
		map.put("currentuser", user);
		service.submit(map);
		QueryBean bean = new QueryBean();
		bean.setReqname(name);
		// Reads the row back by name and takes reqid from index 10, so names must be unique within
		// a test.
		return Integer.parseInt(((String[]) service.queryList(bean).get(0))[10]);
	}

	/** 容器交来的参数：GBK字节按ISO-8859-1读出 */
	static String asContainer(String s) throws Exception {
		// Encodes the text as GBK and reads those bytes as ISO-8859-1, which gives one char per
		// byte, the form a container produces when it decodes GBK data as Latin-1.
		return new String(s.getBytes("GBK"), "ISO-8859-1");
	}

	@Test
	public void submitNumbersByMonthAndSaveUpdates() {
		int first = submit("需求甲", "登记中", "用户01");
		int second = submit("需求乙", "登记中", "用户01");
		// Numbers are XQ-, the month and a three-digit sequence within it: the first submission
		// gets 001 and the second 002.
		assertEquals("XQ-" + MONTH + "-001", service.getDomainById(first).getReqnumber());
		RequirementDomain domain = service.getDomainById(second);
		assertEquals("XQ-" + MONTH + "-002", domain.getReqnumber());

		domain.setState("已提交");
		// save updates the row in place; the name and date that were not changed must read back
		// unchanged.
		service.save(domain);
		domain = service.getDomainById(second);
		assertEquals("已提交", domain.getState());
		assertEquals("需求乙", domain.getReqname());
		assertEquals(TODAY, domain.getReqcreatedate());
	}

	@Test
	public void queryListFindsByStateAndMonthAndDeleteRemoves() throws Exception {
		submit("甲", "已提交", "用户07");
		submit("乙", "审核中", "用户07");
		int third = submit("丙", "登记中", "用户01");

		QueryBean bean = new QueryBean();
		bean.setState("已提交,审核中");
		bean.setMonth(MONTH);
		// The state filter keeps 甲 and 乙 and excludes 丙, which is 登记中.
		List rows = service.queryList(bean);
		assertEquals(2, rows.size());
		for (int i = 0; i < rows.size(); i++) {
			String[] row = (String[]) rows.get(i);
			assertEquals(11, row.length);
			assertEquals(TODAY, row[5]);
			assertEquals(row[1].equals("甲") ? "已提交" : "审核中", row[7]);
		}

		RequirementManageDAO dao = new RequirementManageDAO();
		dao.setConn(conn);
		// Querying the DAO directly with the same bean must give the same count as the service.
		assertEquals(2, dao.query(bean).size());

		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("state", asContainer("登记中"));
		request.addParameter("month", MONTH);
		// The parameters are decoded with the GBK charset passed here before filtering, so only 丙
		// in state 登记中 this month matches.
		rows = service.queryList(request, "GBK");
		assertEquals(1, rows.size());
		assertEquals("丙", ((String[]) rows.get(0))[1]);

		service.delete(third);
		assertEquals(0, service.queryList(request, "GBK").size());
	}

	@Test
	public void databaseErrorsReachTheCaller() throws Exception {
		int reqid = submit("需求甲", "登记中", "用户01");
		RequirementDomain domain = service.getDomainById(reqid);
		Map map = new HashMap();
		map.put("reqname", "需求乙");
		map.put("reqcreatedate", TODAY);
		QueryBean bean = new QueryBean();
		bean.setReqname("需求甲");
		// With the connection closed every call fails; each of save(map), save(domain), delete and
		// queryList must pass the failure on as RuntimeException.
		conn.close();
		assertThrows(RuntimeException.class, () -> service.save(map));
		assertThrows(RuntimeException.class, () -> service.save(domain));
		assertThrows(RuntimeException.class, () -> service.delete(reqid));
		assertThrows(RuntimeException.class, () -> service.queryList(bean));
	}

	@Test
	public void transferDomainDecodesGbkAndParsesReqid() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("reqid", "5");
		request.addParameter("reqname", asContainer("需求甲"));
		RequirementDomain domain = service.transferDomain(request);
		// The reqid parameter "5" is parsed to the int 5.
		assertEquals(5, domain.getReqid());
		assertEquals("需求甲", domain.getReqname());
	}

	@Test
	public void privilegeIdByStateRoleAndCurrentUser() {
		int draft = submit("登记", "登记中", "用户01");
		int submitted = submit("提交", "已提交", "用户07");
		// getPrivilegeId returns a string code: 1 for the current user of a 登记中 requirement, 2 for
		// 用户07 on a 已提交 one, and 0 for the other pairs tried here.
		assertEquals("1", service.getPrivilegeId("用户01", draft));
		assertEquals("0", service.getPrivilegeId("用户02", draft));
		assertEquals("2", service.getPrivilegeId("用户07", submitted));
		assertEquals("0", service.getPrivilegeId("用户01", submitted));
	}
}
