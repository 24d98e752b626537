/*
 * Draws a requirement's workflow as a row of labelled boxes and saves it as a JPEG file, with the
 * step matching the given state filled in. draw clears a white canvas and calls drawStep once for
 * each step, at fixed 100-pixel horizontal offsets; the rejection step sits one row below the
 * review steps. drawStep draws the box, then an arrow from the previous step unless it is the
 * first, then an optional branch line, and finally the label. The state is compared
 * case-insensitively against state labels, so the boxes labelled 提交 and 上线 are filled for the
 * states 已提交 and 结束.
 */
package bass.reqmanage;

import bass.message.PhoneException;
import bass.message.ShortMessage;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class FlowImage {
	public static void  draw(File f,int width,int height,String state){
		
		  // To show every box, the canvas must be at least 675 wide and 152 high: the last step's
		  // box ends at 600+75, and the lower row's box ends at 80+72. Smaller sizes crop the
		  // picture.
		  BufferedImage bi = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
		  Graphics2D g2 = (Graphics2D)bi.getGraphics();
		  g2.setBackground(Color.WHITE);
		  g2.clearRect(0,0,width,height);
		  // state must not be null or this call throws. The compared labels all differ, so at most
		  // one step is drawn as current.
		  drawStep("登记中",g2,0,0,state.equalsIgnoreCase("登记中"),true,false);
		  drawStep("提交",g2,100,0,state.equalsIgnoreCase("已提交"),false,false);
		  drawStep("受理中",g2,200,0,state.equalsIgnoreCase("审核中"),false,true);
		  drawStep("审核通过",g2,300,0,state.equalsIgnoreCase("审核通过"),false,false);
		  drawStep("开发中",g2,400,0,state.equalsIgnoreCase("开发中"),false,false);
		  drawStep("开发完成",g2,500,0,state.equalsIgnoreCase("开发完成"),false,false);
		  drawStep("上线",g2,600,0,state.equalsIgnoreCase("结束"),false,false);
		  // The rejection step's incoming arrow runs from x 280 to 300 at y 80+46=126. It joins
		  // the branch line from the 受理中 step, which ends at x 200+79=279 on the same y.
		  drawStep("驳回",g2,300,80,state.equalsIgnoreCase("驳回"),false,false);
		  
		  try {
			// A write failure is only printed. The method still returns normally, and the file may
			// be missing or incomplete.
			ImageIO.write(bi,"jpg",f);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The box covers x offset+5 to offset+75 and y offset+20 to offset+72; the arrow and branch
	 * coordinates below are derived from these edges.
	 */
	public static void drawStep(String s,Graphics2D g2,int widthOffset,int heigthOffset,boolean isCurrent,boolean isStart,boolean isBranch){
     
		Rectangle2D floatRect = new Rectangle2D.Float(widthOffset+5,heigthOffset+20,70,52);
		g2.setPaint(Color.LIGHT_GRAY);
		// The current step is a filled light-gray box and the others are outlines. The label
		// colour set later keeps the text readable on either.
		if(isCurrent){
		   g2.fill(floatRect);
         }else{
           g2.draw(floatRect);
         }
		// 箭头：连接前一个步骤
		if(!isStart){
		  // The arrow shaft spans the 20 pixels left of the offset at the box's vertical middle
		  // (20+52/2=46). It leaves a 5-pixel gap to the previous box's right edge (previous
		  // offset+75) and to this box's left edge (offset+5).
		  Line2D line = new Line2D.Float(widthOffset-20,heigthOffset+46,widthOffset,heigthOffset+46);
		  Line2D line1 = new Line2D.Float(widthOffset-12,heigthOffset+41,widthOffset,heigthOffset+46);
		  Line2D line2 = new Line2D.Float(widthOffset-12,heigthOffset+51,widthOffset,heigthOffset+46);
		  g2.draw(line);
		  g2.draw(line1);
		  g2.draw(line2);
		}
		// 分支线：向下再向右连接到分支步骤
		if(isBranch){
		    // The branch drops from the box's horizontal middle (x+40), just below its bottom edge
		    // at y+72, down to y+126. It then runs 39 pixels right, to the arrow row of a box
		    // placed 100 to the right and 80 down.
		    Line2D branchLine = new Line2D.Float(widthOffset+40,heigthOffset+77,widthOffset+40,heigthOffset+126);
		    Line2D branchLine1 = new Line2D.Float(widthOffset+40,heigthOffset+126,widthOffset+79,heigthOffset+126);
		    g2.draw(branchLine);
		    g2.draw(branchLine1);
		}
		  
		Font font = new Font("黑体",Font.PLAIN, 16);
	    g2.setFont(font);
	    // The paint is reset after the lines are drawn, so the label is white on a filled box and
	    // light gray beside an outlined one.
	    if(isCurrent){
		  g2.setPaint(Color.WHITE);
	    }else{
	      g2.setPaint(Color.LIGHT_GRAY);	
	    }
	    g2.drawString(s,widthOffset+10.0F,heigthOffset+52.0F);
	}
   
	/**
	 * Sends one fixed text message through ShortMessage; a PhoneException is only printed.
	 */
	public static void main(String[] args) {
	    try {
			ShortMessage sm = new ShortMessage("13800000099", "您好您己经欠移动1000000块，请及时缴费，不然您的手机将在5秒后爆炸");
			sm.sendShortMessage();
		} catch (PhoneException e) {
			e.printStackTrace();
		}
	}

}
