/*
 * Checks QueryBean.getCondition: a single quote is doubled, the empty area is left out, month
 * 202612 becomes the range 20261201 to 20261231 on the creation date, and the comma-separated
 * states become an in list.
 */
package bass.reqmanage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QueryBeanTest {

	@Test
	public void conditionEscapesQuotesStatesAndMonth() {
		QueryBean bean = new QueryBean();
		bean.setReqname("O'Brien%");
		bean.setReqarea("");
		bean.setMonth("202612");
		bean.setState("已提交,审核中");
		assertEquals("reqname like 'O''Brien%' and decimal(reqcreatedate) between 20261201 and 20261231"
				+ " and state in ( '已提交','审核中' )", bean.getCondition());
	}
}
