/*
 * Tests FusionChart's XML builders. getXML takes rows of code, value and ratio, looks the codes up
 * in a DB2 dimension table, and returns one graph per caption joined by "@,". getCompareXML takes
 * rows of year, category and value and builds one multi-series chart, which is checked by parsing
 * it as XML.
 */
package bass.common2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FusionChartTest {

	/**
	 * Collects each String[] row into a List, the row shape the chart methods take.
	 */
	static List rows(String[][] data) {
		List list = new ArrayList();
		for (int i = 0; i < data.length; i++)
			list.add(data[i]);
		return list;
	}

	@Test
	public void xmlShowsDimensionNamesAndPercents() throws Exception {
		Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
		Connection conn = DriverManager.getConnection("jdbc:db2:dwdbdv", "pt", "<password>");
		Statement st = conn.createStatement();
		// Dropping the table before the first call and creating it afterwards means the later
		// getXML succeeds only if the failed read left nothing behind for that table name.
		st.execute("drop table if exists PT.DIM_COUNTY");
		// 维表读取失败时报错，且不缓存
		assertThrows(RuntimeException.class,
				() -> FusionChart.getXML(rows(new String[][] { { "C1", "5" } }), "新增", "PT.DIM_COUNTY"));
		st.execute("create table PT.DIM_COUNTY(code varchar(10), name varchar(20))");
		st.execute("insert into PT.DIM_COUNTY values('C1','洪山'),('C2','江岸')");
		conn.close();

		// The caption "新增,占比" gives two graphs. The first plots column 1 as whole numbers. The
		// second scales column 2 to percent, so 0.25 shows as 25.0 with suffix %25, the
		// URL-encoded percent sign. Colours are given in row order.
		String xml = FusionChart.getXML(rows(new String[][] { { "C1", "5", "0.25" }, { "C2", "3", "0.5" } }),
				"新增,占比", "PT.DIM_COUNTY");
		String[] graphs = xml.split("@,");
		assertEquals(2, graphs.length);
		assertTrue(xml, graphs[0].startsWith("<graph baseFontSize='12' caption='新增'"));
		assertTrue(xml, graphs[0].contains("decimalPrecision='0' ><set name='洪山' value='5' color='AFD8F8'/>"
				+ "<set name='江岸' value='3' color='F6BD0F'/></graph>"));
		assertTrue(xml, graphs[1].contains("numberSuffix='%25' decimalPrecision='2' ><set name='洪山' value='25.0'"));
	}

	@Test
	public void rowsBeyondMaxlengthSumIntoOther() {
		// With maxlength 3 the output lists the largest rows first, B 4 and then C 3, and sums the
		// rest into 其他: D 2 + A 1 = 3. The ratio graph does the same: 0.125 + 0.125 = 0.25, shown
		// as 25.0.
		String xml = FusionChart.getXML(rows(new String[][] { { "A", "1", "0.125" }, { "B", "4", "0.5" },
				{ "C", "3", "0.25" }, { "D", "2", "0.125" } }), "数量,占比", "", "0", "1", "0", 3);
		String[] graphs = xml.split("@,");
		assertTrue(xml, graphs[0].endsWith("<set name='B' value='4' color='AFD8F8'/><set name='C' value='3' color='F6BD0F'/>"
				+ "<set name='其他' value='3' color='8BBA00'/></graph>"));
		assertTrue(xml, graphs[1].endsWith("<set name='B' value='50.0' color='AFD8F8'/><set name='C' value='25.0' color='F6BD0F'/>"
				+ "<set name='其他' value='25.0' color='8BBA00'/></graph>"));
	}

	@Test
	public void compareXmlIsWellFormedWithOneColourPerSeries() throws Exception {
		String xml = FusionChart.getCompareXML(rows(new String[][] { { "2024", "一月", "5" }, { "2024", "二月", "7" },
				{ "2025", "一月", "5" }, { "2025", "二月", "7" }, { "2026", "一月", "5" }, { "2026", "二月", "7" } }),
				"新增对比", "", "0", "1", "0", 14);
		// A DOM parser fails on malformed XML, so the parse also checks that the output is well
		// formed.
		Element graph = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
		assertEquals("新增对比", graph.getAttribute("caption"));
		// Six rows covering three years and two months must give two categories and three
		// datasets.
		assertEquals(2, graph.getElementsByTagName("category").getLength());
		NodeList datasets = graph.getElementsByTagName("dataset");
		assertEquals(3, datasets.getLength());
		String colours = "";
		for (int i = 0; i < 3; i++) {
			Element dataset = (Element) datasets.item(i);
			assertEquals(2, dataset.getElementsByTagName("set").getLength());
			// colours collects each dataset colour followed by a comma; a repeated colour makes
			// indexOf non-negative and fails the test.
			assertTrue(xml, colours.indexOf(dataset.getAttribute("color")) < 0);
			colours += dataset.getAttribute("color") + ",";
		}
		// An empty row list gives an empty string, not an empty graph.
		assertEquals("", FusionChart.getCompareXML(new ArrayList(), "新增对比", "", "0", "1", "0", 14));
	}
}
