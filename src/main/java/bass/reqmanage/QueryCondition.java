/*
 * Builds the body of an SQL where clause from a subclass's own fields by reflection. getCondition
 * walks the fields declared on the runtime class and keeps those that are only private and hold a
 * non-empty String. It looks up each field's name in getConditionMap and joins the filled
 * templates with " and ". toSqlValue turns a raw value into SQL text: it escapes values for quoted
 * placeholders and builds a literal list for bare ones. When no field applies, the result is an
 * empty string, and it never includes the word where.
 */
package bass.reqmanage;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * 将成员变量转化成字符串sql的附加条件
 */
public abstract class QueryCondition {
    /**
     * 将成员变量转化成where字句
     * 该方法是最终将sql命令转换成where子句的方法。
     */
    public String getCondition(){
		// getDeclaredFields covers only the concrete class, so fields declared in superclasses are
		// not read. Reflection fixes no field order, so the order of the joined clauses can differ
		// between runs.
		Class cls = getClass();
		Field[] fields = cls.getDeclaredFields();
		String condition = "";
		for(int i=0;i<fields.length;i++){
			Field f = fields[i];
			// 只处理仅以private修饰的字段
			if(f.getModifiers() == Modifier.PRIVATE){
				f.setAccessible(true);
				try{
					   String name = f.getName();
				       // A private field that is not a String throws ClassCastException here. The
				       // catch below prints it and skips only that field.
				       String value = (String)f.get(this);
				       if(value!=null&&value.length()>0){
				       
					        if(getConditionMap().containsKey(name)){
					          
					                String template = (String)getConditionMap().get(name);
					                // The placeholder is a colon plus the field name, and replace
					                // swaps every occurrence of it. So a month value M turns
					                // :month01 and :month31 into M01 and M31.
					                String placeholder = new StringBuffer(":").append(name).toString();
					                String clause = template.replace(placeholder,toSqlValue(template,placeholder,value));
					                condition = condition.length() ==0 
					                   ?clause
					                   :new StringBuffer(condition).append(" and ")
					                     .append(clause)
					                     .toString();
					           }
				       }
				     }catch(Exception e){
					    e.printStackTrace();  
				}
			}
		}
		return condition;
	}

    
    /**
     * Keys are field names, and each value is a template that contains a colon followed by that
     * name.
     */
    protected abstract Map getConditionMap();

    /**
     * 将取值转换成sql文本：引号内的取值转义单引号，其余取值按逗号分隔的数字或字符串常量处理
     */
    private static String toSqlValue(String template,String placeholder,String value){
		// For a quoted placeholder such as ':reqconner', the value only needs its quotes doubled:
		// O'Neil becomes O''Neil.
		if(template.indexOf("'"+placeholder+"'")>=0){
			return value.replace("'","''");
		}
		String[] items = value.split(",");
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<items.length;i++){
			String item = items[i].trim();
			// An item already in single quotes is unwrapped, with doubled quotes undone, and then
			// quoted again. Only unquoted digit-only items stay bare: 10, 'a''b', x becomes
			// 10,'a''b','x'.
			boolean quoted = item.length()>1&&item.startsWith("'")&&item.endsWith("'");
			if(quoted){
				item = item.substring(1,item.length()-1).replace("''","'");
			}
			if(i>0){
				sb.append(",");
			}
			if(!quoted&&item.matches("\\d+")){
				sb.append(item);
			}else{
				sb.append("'").append(item.replace("'","''")).append("'");
			}
		}
		return sb.toString();
	}

	public static void main(String[] args) {
	}
}
