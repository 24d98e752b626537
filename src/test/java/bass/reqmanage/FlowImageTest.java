/*
 * Checks that FlowImage.draw fills exactly one step box for a given state: it draws a 700x160
 * image to a temporary file, reads it back and samples a pixel inside each box.
 */
package bass.reqmanage;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FlowImageTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** 各步骤方框左上角，顺序同FlowImage.draw */
	static final int[][] BOX = { { 0, 0 }, { 100, 0 }, { 200, 0 }, { 300, 0 }, { 400, 0 }, { 500, 0 }, { 600, 0 }, { 300, 80 } };

	/** 画出流程图，返回被填充的方框序号 */
	int filledBox(String state) throws Exception {
		File f = dir.newFile();
		FlowImage.draw(f, 700, 160, state);
		BufferedImage image = ImageIO.read(f);
		int filled = -1;
		for (int i = 0; i < BOX.length; i++) {
			// The pixel sampled is 10 px right of and 25 px below the box corner; a blue channel
			// under 224 counts as filled. A second filled box fails the assertEquals against -1,
			// and no filled box returns -1.
			int rgb = image.getRGB(BOX[i][0] + 10, BOX[i][1] + 25);
			if ((rgb & 0xFF) < 224) {
				assertEquals(state, -1, filled);
				filled = i;
			}
		}
		return filled;
	}

	@Test
	public void stateHighlightsItsOwnStep() throws Exception {
		assertEquals(1, filledBox("已提交"));
		assertEquals(2, filledBox("审核中"));
		assertEquals(6, filledBox("结束"));
	}
}
