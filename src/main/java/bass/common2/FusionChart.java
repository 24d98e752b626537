/*
 * Builds XML strings for chart graphs from query rows whose first column is a label and whose
 * other columns are numbers. getXML makes one graph per number column and joins the graphs with
 * "@,". Labels are translated through the dimension cache named by tagName. When there are more
 * rows than maxlength, splitList sorts each column in descending order and folds the tail into an
 * "其他" entry; it uses heapSort and Entry for this. getCompareXML instead builds one multi-series
 * graph from rows of series, category and value.
 */
package bass.common2;

import bass.common.SQLSelect;

import com.asiainfo.hbbass.component.dimension.BassDimCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FusionChart {

	/**
	 * Palette of hex colours; bar colours are picked by position, so a chart can use at most 21
	 * colour slots.
	 */
	public static List COLOR=new ArrayList();
	static{

		COLOR.add("AFD8F8");
		COLOR.add("F6BD0F");
		COLOR.add("8BBA00");
		COLOR.add("FF8E46");
		COLOR.add("008E8E");
		COLOR.add("D64646");
		COLOR.add("8E468E");
		COLOR.add("588526");
		COLOR.add("B3AA00");
		COLOR.add("008ED6");
		COLOR.add("CCCCCC");
		COLOR.add("9D080D");
		COLOR.add("A186BE");
		COLOR.add("C9198D");
		COLOR.add("BDF60F");
		COLOR.add("BA8B00");
		COLOR.add("8EFF46");
		COLOR.add("8E008E");
		COLOR.add("46D646");
		COLOR.add("468E8E");
		COLOR.add("EEEEEE");
	}
	 /**
	  * 生成图表XML, 每个数值栏一个graph, 以"@,"分隔
	  * 列表每行格式: 标签,值1,值2,...
	  */
	 public static String getXML(List list,String names,String tagName){

			return getXML(list,names,tagName,"0","1","0",14);
	 }
	 /**
	  * Graph attributes are copied into the XML as given, and maxlength is both the row threshold
	  * for grouping and the number of bars kept per graph.
	  */
	 public static String getXML(List list,String names,String tagName,String rotateNames,String showNames,String showValues,int maxlength){
			if(list.size()==0){
				return "";
			}
			String[] name = names.split(",");//与list第1栏到n
			StringBuffer[] sb = new StringBuffer[name.length];//data-sets
			String[] line = (String[])list.get(0);//取第一个做判定
			Set index = new HashSet();
			for(int i = 0;i<sb.length;i++){
				// Only the first row decides whether a column is a percentage: a value below 1,
				// e.g. 0.25, marks the column, and every value in it is then multiplied by 100.
				double d = Double.parseDouble(line[i+1]);//根据names的数量,查询结果 第0栏为标签
				sb[i] = new StringBuffer();
				sb[i].append("<graph baseFontSize='12' caption='").append(name[i]).append("' formatNumberScale='0'")
				     .append(" showNames='").append(showNames).append("'")
				     .append(" showValues='").append(showValues).append("'")
				     .append(" rotateNames='").append(rotateNames).append("'");

				 // 小于1的值按百分比显示
				 if(d<1){
					index.add(String.valueOf(i));
					// %25 is the URL-encoded percent sign, used here as the number suffix.
					sb[i].append(" numberSuffix='%25' decimalPrecision='2' ");
				 }else{
					 sb[i].append(" decimalPrecision='0' ");
				 }
				sb[i].append(">");
			}
			// Maps label codes to display names; a label without an entry is shown as is.
			Map map = BassDimCache.getInstance().get(tagName);

			// In this branch lists holds one sorted Entry array per column, so i is a column
			// index, and only its first maxlength entries are drawn, the last being the "其他"
			// total.
			if(list.size()>maxlength){
				List lists = splitList(list,maxlength);
				for(int i = 0;i<lists.size();i++){
					Object[] arr = (Object[])lists.get(i);
					if(index.contains(String.valueOf(i))){
						for(int k = 0;k<maxlength;k++){
							 line = ((Entry)arr[k]).entry;
							 String temp = line[0];//set==>tag
							  if(map!=null && line[0]!=null && map.containsKey(line[0])){
									temp = (String)map.get(line[0]);
								}
							 // For example, 0.125 becomes 12.5 and is shown with a percent sign.
							 double num = Double.parseDouble(line[1])*100;
							 sb[i].append("<set name='").append(temp).append("' value='").append(num).append("' color='")
							 .append(COLOR.get(k)).append("'/>");
						}
					}else{
						for(int k = 0;k<maxlength;k++){
							line = ((Entry)arr[k]).entry;
							 String temp = line[0];
							  if(map!=null && line[0]!=null && map.containsKey(line[0])){
									temp = (String)map.get(line[0]);
								}
							 sb[i].append("<set name='").append(temp).append("' value='").append(line[1]).append("' color='")
							 .append(COLOR.get(k)).append("'/>");
						}
					}
				}
			 }else{//直接输出
				 for(int i = 0;i<list.size();i++){
						 line = (String[])list.get(i);
						 // Column j feeds graph j-1, and the bar colour follows the row index.
						 for(int j = 1;j<line.length && line.length>=2;j++){
							 String temp = line[0];
							  if(map!=null && line[0]!=null && map.containsKey(line[0])){
									temp = (String)map.get(line[0]);
								}


							 if(index.contains(String.valueOf(j-1))){
								 double num = Double.parseDouble(line[j])*100;
								 sb[j-1].append("<set name='").append(temp).append("' value='").append(num).append("' color='")
								 .append(COLOR.get(i)).append("'/>");
							 }else{
								 sb[j-1].append("<set name='").append(temp).append("' value='").append(line[j]).append("' color='")
								 .append(COLOR.get(i)).append("'/>");
							 }
						 }
					 }
			 }


			 // Graphs are joined in column order as "<graph…>…</graph>@,<graph…>…</graph>".
			 String result = sb[0].append("</graph>").toString();
			 for(int i = 1;i<sb.length;i++){
				 result += "@,"+sb[i].append("</graph>").toString();
			 }
			 return result;
		 }
	 /***
	  * 柱形图 对比用
	  */
	 public static String getCompareXML(List list, String names,String tagName,String rotateNames,String showNames, String showValues, int maxlength){

		 // Rows are {series, category, value}, grouped by series, with each series listing the
		 // same categories in the same order.
		 if(list.size()==0){
			 return "";
		 }
		 StringBuffer sb = new StringBuffer();
		 double d = 1;
		 sb.append("<graph baseFontSize='12' caption='").append(names).append("' formatNumberScale='0'")
	     .append(" showNames='").append(showNames).append("'")
	     .append(" showValues='").append(showValues).append("'")
	     .append(" rotateNames='").append(rotateNames).append("'");
		 if(d<1){
			sb.append(" numberSuffix='%25' decimalPrecision='2' ");
		 }else{
			 sb.append(" decimalPrecision='0' ");
		 }
		sb.append(">");

		StringBuffer datasetpiece=new StringBuffer();
		Set set = new HashSet();
		int count = 0;
		// length is the number of categories, fixed when the second series starts: if the first
		// series has 3 rows, count is 2 at that point and length becomes 3.
		int length = 1;
		for(int i = 0;i<list.size();i++){

			String[] lines=(String[])list.get(i);

			if(set.contains(lines[0])){//相同系列
				datasetpiece.append("<set value='").append(lines[2]).append("' />");
				count++;
			}else{
				if(i>0){
					datasetpiece.append("</dataset>");
				}
				if(count!=0&&length==1){
					length=count+1;
				}
				// Row i starts a series, so i/length is the series number, e.g. rows 0, 3 and 6
				// get colours 0, 1 and 2 when length is 3.
				datasetpiece.append("<dataset seriesname='").append(lines[0]).append("' color='").append(COLOR.get(i/length)).append("'>");
				datasetpiece.append("<set value='").append(lines[2]).append("' />");
				set.add(lines[0]);
			}
		}

		sb.append("<categories font='Arial' fontSize='11' fontColor='000000'>");

		// Category names are taken from the first series' rows.
		for(int i=0;i<length;i++){
			String[] lines=(String[])list.get(i);
			sb.append("<category name='").append(lines[1]).append("'/>");
		}
		sb.append("</categories>").append(datasetpiece).append("</dataset></graph>");
		 return sb.toString();
	 }
	 /**
	  * Builds a sample list, replaces it with a query result grouped by county, and prints the XML
	  * for two value columns.
	  */
	 public static void main(String[] args){
		 List list = new ArrayList();
		 String[] first = {"全球同","11","22","33"};
		 String[] second = {"动感","44","55","66"};
		 String[] third = {"神州行","77","88","99"};
		 list.add(first);
		 list.add(second);
		 list.add(third);

		 SQLSelect  selectData=new SQLSelect();
		 String sql = "select county_id," +
		                   "sum(new_user_nums)," +
		                   "sum(off_user_nums) " +
		              "from " +
		                 "nmk.ST_CHL_PHY_DEVELOP_USER_DM " +
		              "where " +
		                 "area_id='HB.WH' " +
		                 "and op_time=20080612 " +
		              "group by county_id" +
		               " order by 1"+
		              " with ur";
		 list=selectData.getTotalList(sql);
		 System.out.println(getXML(list,"1,2",""));

	 }

 	/*** {@code
	 *把每条记录按数值栏拆成子记录如: name,1,2,3
	 * 变成
	 * name和1
	 * name和2
	 * name和3
	 * 每个数值栏一个Entry数组, 排序后第maxlength条之后合计为'其他'
	 *}
	 */
	 static public List splitList(List list,int maxlength){
		 // Column count comes from the first row; every row must have at least that many columns.
		 List result = new ArrayList();//每个数值栏一个Entry数组
		 for(int i = 0;i<((String[])list.get(0)).length-1;i++){
			 Entry[] entry = new Entry[list.size()];
			 result.add(entry);
		 }

			for(int i = 0;i<list.size();i++){
				String[] line = (String[])list.get(i);//一行

				for(int k = 1;k<line.length;k++){//每个数值放入对应栏的Entry数组
					String[] temp = new String[2];
					temp[0] = line[0];
					temp[1] = line[k];
					((Entry[])result.get(k-1))[i] = new Entry(temp);
				}
			}


		for(int i = 0;i<((String[])list.get(0)).length-1;i++){
			Entry[] arr = (Entry[])result.get(i);//将每个对应entry[]做一次排序
			heapSort(arr);

			// After the descending sort, the entry at position maxlength-1 becomes "其他" and holds
			// the total of itself and every later non-empty value; with maxlength 3 and values 9,
			// 7, 5, 2, 1 the result is 9, 7 and 其他 = 8.
			arr[maxlength-1].entry[0]="其他";//name变成'其他'
            BigDecimal total=new BigDecimal(0);
			if(arr[maxlength-1].entry[1]==null||arr[maxlength-1].entry[1].length()<=0){

			}else{
				 total = new BigDecimal(arr[maxlength-1].entry[1]);//其他位置原有的number
			}//number变成合计

			 // Needs the list to have at least maxlength rows, which getXML ensures by calling
			 // this only when size exceeds maxlength.
			 for(int j = maxlength;j<arr.length;j++){
				 if(arr[j].entry[1]==null||arr[j].entry[1].length()<=0){

				 }else{
					 total=total.add(new BigDecimal(arr[j].entry[1]));
					 arr[j] = null;
				 }
			 }
			 // BigDecimal keeps decimal strings exact when they are added.
			 arr[maxlength-1].entry[1] = new StringBuffer().append(total).toString();
		}

		return result;
	}

	/**
	 * Pairs a label and a value string; the value at index 1 is the sort key.
	 */
	static class Entry implements Comparable{

		public String[] entry;

		public Entry(String[] entry){
			this.entry = entry;
		}
		/**
		 * A null or empty value counts as 0; any other value must parse as a double.
		 */
		public int compareTo(Object o){
			double thisValue = 0;
			if (getCompare()!= null && getCompare().length() > 0)
				thisValue =  Double.parseDouble(getCompare());

			double otherValue = 0;
			Entry target = (Entry)o;
			if (target.getCompare() != null && target.getCompare().length() > 0)
				otherValue =  Double.parseDouble(target.getCompare());

		    return Double.compare(thisValue, otherValue);

		}
		public String getCompare(){
			return entry[1];
		}
	}

	// 堆排序, 结果为降序
	static public void heapSort(Comparable[] arr){
		// Builds a min-heap, then moves the smallest remaining element to the end each round,
		// which leaves the array in descending order.
		for(int i = arr.length/2-1;i>=0;i--)
			heapAdjust(arr,i,arr.length);
		for(int j = arr.length-1;j>0;j--){
			Comparable temp = arr[0];
			arr[0] = arr[j];
			arr[j] = temp;
			heapAdjust(arr,0,j);
		}

	}



	/**
	 * Sifts arr[s] down within the first m elements, following the smaller child until temp is
	 * smaller than it.
	 */
	static public void heapAdjust(Comparable[] arr,int s,int m){
		Comparable temp = arr[s];
		for(int j = 2*s+1;j<m;j=j*2+1){
			if(j+1<m && arr[j].compareTo(arr[j+1])>0)
				j++;
			if(temp.compareTo(arr[j])<0)
				break;
			arr[s] = arr[j];
			s = j;
			arr[s] = temp;
		}
	}

}
