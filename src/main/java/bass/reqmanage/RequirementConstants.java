/*
 * Holds the fixed lookup tables for the requirement module, filled once in the static initializer:
 * areas, levels, properties, types, states, auditors and role sets. It also builds HTML form
 * controls from these tables. index maps a form field name to its table, so getSelectHTML can
 * render a dropdown for any indexed field. getCheckBox renders the state table as checkboxes, and
 * getDateYMHtml lists recent months. The displayed tables are TreeMaps, so options appear in
 * ascending key order; all collections are mutable statics shared by every caller.
 */
package bass.reqmanage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 需求管理相关常量
 */
public class RequirementConstants {
	/**
	 * 地区池
	 */
	private static Map areaCodePool = new TreeMap();
	/**
	 * 需求等级池
	 */
	private static Map reqlevel = new TreeMap();
	/**
	 * 需求性质池
	 */
	private static Map reqproperty = new TreeMap();
	/**
	 * 需求类型池
	 */
	private static Map reqtype = new TreeMap();
	
	/**
	 * 索引
	 */
	public static Map index = new HashMap();
	
	/**
	 * 处理人映射
	 */
	public static Map auditer = new TreeMap();
	
	/**
	 * 审核人号码
	 */
	public static Map auditerphone = new HashMap();
	
	/**
	 * 状态
	 */
	public static Map state = new TreeMap();
	
	/**
	 * Maps a state label to the next label: 审核通过 to 开发中, and 开发中 to 结束. Any other state has no
	 * entry, so get returns null.
	 */
	public static Map statenext = new HashMap();
	
	/**
	 * Holds state labels rather than codes, so membership checks must pass the label, such as 驳回.
	 */
	public static Set sendsms = new HashSet();
	
	/**
	 * Holds the twenty names 用户01 to 用户20; 用户21, which appears in auditer, is not included.
	 */
	public static Set userperm = new HashSet();
	
	public static Set market_role = new HashSet();
	
	/**
	 * The *_state sets hold state labels taken from the values of state, not its numeric codes.
	 */
	public static Set market_state = new HashSet();
	
	public static Set billing_role = new HashSet();
	
	public static Set billing_state = new HashSet();
	
	public static Set develop_role = new HashSet();
	
	public static Set develop_state = new HashSet();
	
	
	static{
		userperm.add("用户01");
		userperm.add("用户02");
		userperm.add("用户03");
		userperm.add("用户04");
		userperm.add("用户05");
		userperm.add("用户06");
		userperm.add("用户07");
		userperm.add("用户08");
		userperm.add("用户09");
		userperm.add("用户10");
		userperm.add("用户11");
		userperm.add("用户12");
		userperm.add("用户13");
		userperm.add("用户14");
		userperm.add("用户15");
		userperm.add("用户16");
		userperm.add("用户17");
		userperm.add("用户18");
		userperm.add("用户19");
		userperm.add("用户20");
		
		
		sendsms.add("审核通过");
		sendsms.add("驳回");
		// The empty key sorts first in the TreeMap, so getSelectHTML renders it as a leading blank
		// option with an empty value.
		auditer.put("","");
		auditer.put("100","用户09");
		auditer.put("110","用户10");
		auditer.put("120","用户11");
		auditer.put("172","用户12");
		auditer.put("122","用户13");
		auditer.put("130","用户14");
		auditer.put("140","用户15");
		auditer.put("150","用户16");
		auditer.put("160","用户17");
		auditer.put("170","用户18");
		auditer.put("174","用户21");
		auditer.put("180","用户19");
		auditer.put("190","用户20");
		
		
		// Holds a number for every name in auditer, plus 用户07. A lookup by any non-empty auditer
		// value therefore finds an entry.
		auditerphone.put("用户09","13800000009");
		auditerphone.put("用户10","13800000010");
		auditerphone.put("用户11","13800000011");
		auditerphone.put("用户14","13800000014");
		auditerphone.put("用户13","13800000013");
		auditerphone.put("用户15","13800000015");
		auditerphone.put("用户16","13800000016");
		auditerphone.put("用户17","13800000017");
		auditerphone.put("用户18","13800000018");
		auditerphone.put("用户12","13800000012");
		auditerphone.put("用户21","13800000021");
		auditerphone.put("用户19","13800000019");
		auditerphone.put("用户20","13800000020");
		auditerphone.put("用户07","13800000007");
		
		// Codes are two-digit strings, so string order matches numeric order. 驳回 (45) therefore
		// falls between 审核通过 and 开发中 in the rendered lists.
		state.put("10","登记中");
		state.put("20","已提交");
		state.put("30","审核中");
		state.put("40","审核通过");
		state.put("45","驳回");
		state.put("50","开发中");
		state.put("60","开发完成");
		state.put("70","结束");
		statenext.put("审核通过","开发中");
		statenext.put("开发中","结束");
		
		market_state.add("已提交");
		market_state.add("审核中");
	    
		billing_state.add("审核通过");
		develop_state.add("开发中");
	
		
	
	    market_role.add("用户07");
	    
	    
	    billing_role.add("用户12");
	    
	    
	    develop_role.add("用户09");
	    develop_role.add("用户10");
	    develop_role.add("用户14");
	    develop_role.add("用户15");
	    develop_role.add("用户16");
	    develop_role.add("用户17");
	    develop_role.add("用户18");
	    develop_role.add("用户12");
	    develop_role.add("用户13");
	    develop_role.add("用户21");
	    develop_role.add("用户19");
	    develop_role.add("用户20");
	    develop_role.add("用户11");
	    
	    
	  
		
		// The empty key sorts first, so 全省 becomes the first option and carries an empty value.
		areaCodePool.put("","全省");
		areaCodePool.put("HB.WH","武汉");
		areaCodePool.put("HB.HS","黄石");
		areaCodePool.put("HB.EZ","鄂州");
		areaCodePool.put("HB.YC","宜昌");
		areaCodePool.put("HB.ES","恩施");
		areaCodePool.put("HB.SY","十堰");
		areaCodePool.put("HB.XF","襄樊");
		areaCodePool.put("HB.JH","江汉");
		areaCodePool.put("HB.XN","咸宁");
		areaCodePool.put("HB.JZ","荆州");
		areaCodePool.put("HB.JM","荆门");
		areaCodePool.put("HB.SZ","随州");
		areaCodePool.put("HB.HG","黄冈");
		areaCodePool.put("HB.XG","孝感");
		
		reqlevel.put("10","普通");
		reqlevel.put("20","急");
		reqlevel.put("30","紧急");
		
		reqproperty.put("10","长期");
		reqproperty.put("20","阶段");
		reqproperty.put("30","临时");
		
		
		reqtype.put("10","新需求");
		reqtype.put("20","补充需求");
		reqtype.put("30","整改需求");
		reqtype.put("40","其它");
		
		
		// Keys are the form field names that getSelectHTML receives as formName.
		index.put("reqtype",reqtype);
		index.put("reqlevel",reqlevel);
		index.put("reqproperty",reqproperty);
		index.put("reqarea",areaCodePool);
	    index.put("state",state);
	    index.put("auditer",auditer);
	}
	
	
	   /**
	    * Emits one checkbox per state, in code order, with the state label as both value and text.
	    * defaultCheck must not be null, and it is split on commas without trimming, so in "审核中,
	    * 驳回" the 驳回 entry (with a leading space) matches nothing.
	    */
	   public static  String getCheckBox(String formName,String defaultCheck){
			
			StringBuffer sb = new StringBuffer(1024);
			
			String[] checked = defaultCheck.split(",");
			
			Set checkedSet = new HashSet();
			
			for(int i=0;i<checked.length;i++)
				checkedSet.add(checked[i]);
			
			
			Iterator iterator = state.entrySet().iterator();
			
			while(iterator.hasNext()){
				
				Map.Entry entry = (Map.Entry)iterator.next();
					
			   sb.append("<input type='checkbox' name='").append(formName).append("'")
			   .append("value='").append(entry.getValue()).append("'");
			  
			   if(checkedSet.contains(entry.getValue())){
				    sb.append(" checked ");
				    
			   }
         	   sb.append(">").append(entry.getValue());
				
			}
			return sb.toString(); 
		}
	/**
	 * 生成下拉框
	 * @param formName      控件名称
	 * @param defaultArea   默认选项
	 * @param disabled      是否禁用
	 * @param funcName      Javascript 方法名称
	 * @return              字符串
	 */
	public static  String getSelectHTML(String formName,String defaultArea
			                         ,boolean disabled
			                         ,String funcName){
		
		StringBuffer sb = new StringBuffer(1024);
		
		if(disabled){
		  sb.append("<select style='width:126px;' name='").append(formName).append("' disabled=true");
		}else{
       	  sb.append("<select style='width:126px;' name='").append(formName).append("' ");	
		}
		// funcName is copied verbatim into the opening tag, so it must be complete attribute text.
		if(funcName!=null&&funcName.length()>0)sb.append(funcName);
		sb.append(">");
		
		
		// formName must be a key of index; otherwise get returns null and this line throws.
		Iterator iterator = ((Map)index.get(formName)).entrySet().iterator();
			
		while(iterator.hasNext()){
				
				Map.Entry entry = (Map.Entry)iterator.next();
					
				// This is an identity check against the literal. The "" keys put above are that
				// same interned literal, so the blank area and auditer rows take this branch and
				// are never marked selected.
				if(entry.getKey()==""){
					sb.append("<option value='").append(entry.getKey()).append("'>").append(entry.getValue()).append("</option>");
					continue;
				}
			
				// Options carry the label, not the code, and the default is matched against the
				// label ignoring case: 武汉 selects the option valued 武汉, while HB.WH selects
				// nothing.
				if(entry.getValue().toString().equalsIgnoreCase(defaultArea)){//如果选中的话将选定状态显示
				
					sb.append("<option value='").append(entry.getValue()).append("' selected='selected'>")
				      .append(entry.getValue()).append("</option>");
				}else{
					sb.append("<option value='").append(entry.getValue()).append("'>").append(entry.getValue()).append("</option>"); 
				}
		}
		sb.append("</select>");
		return sb.toString();
	}
	
	
	/**
	 * Produces a four-digit year followed by a two-digit month. QueryBean's month template appends
	 * 01 and 31 to this value.
	 */
	private static SimpleDateFormat SDF_MONTH = new SimpleDateFormat("yyyyMM");
	/**
	 * 获取下单拉框列表
	 * 当前时间开始算起。单月份
	 */
	public static  String getDateYMHtml(String formName,int length){
		StringBuffer htmlcode = new StringBuffer(500);
		Calendar cal = GregorianCalendar.getInstance();
		String tmpTime = "";
		htmlcode.append("<select name='").append(formName).append("' style='width:126px;'>");
		// Starts at the current month and steps back one month each pass, so length 3 lists this
		// month and the two before it, newest first. Calendar.add rolls January back to December
		// of the previous year, and a length of zero or less gives an empty select.
		for(int i=0;i<length;i++){
		tmpTime = SDF_MONTH.format(cal.getTime());
		htmlcode.append("<option value='").append(tmpTime).append("'>")
		        .append(tmpTime).append("</option>");
		cal.add(Calendar.MONTH,-1);
		}
		htmlcode.append("</select>");
		return htmlcode.toString();
	}
	
	
	/**
	 * Prints a hash code and then the label for code 20, which is 已提交.
	 */
	public static void main(String[] args)throws Exception {
		System.out.println("结束".hashCode());
		   System.out.println(state.get("20"));
        
	}

}
