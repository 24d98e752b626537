/*
 * Prints a default-page address whose USERID parameter is a Base64-encoded user name.
 */
package bass.reqmanage;

import com.asiainfo.util.Base64;

public class Test {

	public Test() {
	}
	
	public static void main(String[] args){
		System.out.println(new StringBuffer("http://10.25.124.46:8080/default.jsp?USERID=").
				append(Base64.encode("zhangsan")).toString());
	}

}
