/*
 * Tests FileUploadWrapper.processRequest by building a multipart/form-data body by hand and
 * passing it in a Spring mock request. The request's servlet context returns the JUnit temporary
 * folder for every real path. Accepted uploads are checked through the returned field map, the
 * files saved on disk, and a round trip of that map through RequirementManageService and the DB2
 * table. Refused uploads are checked through a null result and the alert script in the text
 * collected by the JSP writer.
 */
package bass.common2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockJspWriter;
import org.springframework.mock.web.MockServletContext;

import bass.reqmanage.QueryBean;
import bass.reqmanage.RequirementManageService;

public class FileUploadWrapperTest {

	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	/**
	 * One buffer collects the output of every mock JSP writer in a test, so later assertions
	 * search all text written so far.
	 */
	StringWriter written = new StringWriter();

	/** 上传一个表单：GB2312的需求名称，日期和一个文件；cut为截去的末尾字节数 */
	Map upload(String filename, String content, int cut) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The boundaries and headers are ISO-8859-1 bytes but the reqname value is GB2312 bytes,
		// so the reqname assertion passes only if the wrapper decodes that field as GB2312.
		body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"reqname\"\r\n\r\n").getBytes("ISO-8859-1"));
		body.write("需求乙".getBytes("GB2312"));
		body.write(("\r\n--XyZ\r\nContent-Disposition: form-data; name=\"reqcreatedate\"\r\n\r\n20261211"
				+ "\r\n--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + filename + "\"\r\n"
				+ "Content-Type: text/plain\r\n\r\n" + content + "\r\n--XyZ--\r\n").getBytes("ISO-8859-1"));
		final String realPath = root.getRoot().getPath() + "/";
		MockHttpServletRequest request = new MockHttpServletRequest(new MockServletContext() {
			public String getRealPath(String path) {
				return realPath;
			}
		});
		request.setMethod("POST");
		request.setContentType("multipart/form-data; boundary=XyZ");
		// Dropping cut bytes from the end breaks the closing boundary: the tail "\r\n--XyZ--\r\n"
		// is 11 bytes, so cut 10 leaves only its first CR.
		request.setContent(Arrays.copyOf(body.toByteArray(), body.size() - cut));
		// Files are written under upload/ below the temporary folder, where the assertions look
		// for them.
		return FileUploadWrapper.processRequest(request, new MockJspWriter(written), "upload/", 2);
	}

	@Test
	public void savesFilesRenamesDuplicatesAndSubmits() throws Exception {
		Map map = upload("a.txt", "hello", 0);
		assertEquals("a.txt", map.get("appendix"));
		// The expected value is the mock request's default server name and port, localhost:80.
		assertEquals("localhost:80", map.get("appendixip"));
		assertEquals("需求乙", map.get("reqname"));
		map = upload("a.txt", "again", 0);
		// Uploading the same name again gives a new file with _dup before the extension, and the
		// first file stays in place.
		assertEquals("a_dup.txt", map.get("appendix"));
		assertTrue(new File(root.getRoot(), "upload/a.txt").isFile());
		assertTrue(new File(root.getRoot(), "upload/a_dup.txt").isFile());

		Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
		Connection conn = DriverManager.getConnection("jdbc:db2:dwdbdv", "pt", "<password>");
		// Emptying the table makes the query below find exactly the row this test submits.
		conn.createStatement().execute("delete from PT.REQUIREMENT");
		RequirementManageService service = RequirementManageService.getInstance();
		service.setConn(conn);
		service.submit(map);
		QueryBean bean = new QueryBean();
		bean.setReqname("需求乙");
		// The column list decides which fields queryList returns, so each row holds appendix at
		// index 0 and appendixip at index 1.
		bean.column = "appendix,appendixip";
		List rows = service.queryList(bean);
		assertEquals(1, rows.size());
		assertEquals("a_dup.txt", ((String[]) rows.get(0))[0]);
		assertEquals("localhost:80", ((String[]) rows.get(0))[1]);
	}

	@Test
	public void emptyJspAndBrokenUploadsAreRefused() throws Exception {
		assertNull(upload("a.txt", "", 0));
		assertTrue(written.toString(), written.toString().contains("alert('不允许上传空文件')"));
		assertNull(upload("a.jsp", "<% %>", 0));
		assertTrue(written.toString(), written.toString().contains("alert('不允许上传jsp文件')"));
		// The refused jsp file must not be left on disk.
		assertFalse(new File(root.getRoot(), "upload/a.jsp").exists());
		assertNull(upload("a.txt", "hello", 10));
		assertTrue(written.toString(), written.toString().contains("alert('文件上传失败')"));
	}
}
