/*
 * Tests the HTML builders in RequirementConstants: a select box with one option preselected and an
 * optional disabled flag, state checkboxes checked from a comma-separated list, and a month select
 * that counts back from the current month.
 */
package bass.reqmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class RequirementConstantsTest {

	@Test
	public void selectMarksDefaultAndHonoursDisabled() {
		String html = RequirementConstants.getSelectHTML("reqlevel", "急", false, null);
		assertTrue(html, html.contains("<option value='急' selected='selected'>急</option>"));
		assertTrue(html, html.contains("<option value='普通'>普通</option>"));
		assertFalse(html, html.contains("disabled"));
		// Passing true for disabled adds disabled=true to the tag.
		assertTrue(RequirementConstants.getSelectHTML("reqlevel", "急", true, null).contains("disabled=true"));
	}

	@Test
	public void checkBoxChecksGivenStates() {
		String html = RequirementConstants.getCheckBox("state", "已提交,审核中");
		assertTrue(html, html.contains("value='已提交' checked >已提交"));
		assertTrue(html, html.contains("value='审核中' checked >审核中"));
		assertTrue(html, html.contains("value='登记中'>登记中"));
	}

	@Test
	public void monthSelectListsMonthsBackFromThisOne() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
		Calendar cal = Calendar.getInstance();
		// A count of 3 lists this month and the two months before it, newest first, so the last
		// option is two months back.
		String html = RequirementConstants.getDateYMHtml("month", 3);
		String thisMonth = format.format(cal.getTime());
		cal.add(Calendar.MONTH, -2);
		// Splitting on "<option" gives one more piece than there are options, so 3 options give 4
		// pieces.
		assertEquals(3, html.split("<option").length - 1);
		assertTrue(html, html.startsWith("<select name='month' style='width:126px;'><option value='" + thisMonth + "'>"));
		assertTrue(html, html.endsWith("<option value='" + format.format(cal.getTime()) + "'>"
				+ format.format(cal.getTime()) + "</option></select>"));
	}
}
