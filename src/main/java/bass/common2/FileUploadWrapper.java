/*
 * Takes a multipart upload request, saves its files under a folder of the web application, and
 * returns the form fields as a map of decoded strings. Files are parsed with Commons FileUpload
 * and written one at a time. Their stored names and this server's host:port are collected in two
 * parallel "%,"-joined lists under "appendix" and "appendixip". On an oversized request, a failed
 * parse, an empty file or a JSP file, it writes an alert-and-go-back script to the page and
 * returns null.
 */
package bass.common2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class FileUploadWrapper {
	public static Map processRequest(HttpServletRequest request, JspWriter out,String filepath,
			int MAX_SIZE) throws IOException {
		// MAX_SIZE is in megabytes; zero or negative falls back to 2 MB.
		if (MAX_SIZE<1){
			MAX_SIZE=2;
		}

		// The folder is the context root's real path plus filepath, so filepath should end with a
		// separator for files to land inside it.
		File filedir = new File(
				request.getSession().getServletContext()
						.getRealPath("/")
						+ filepath);
		if (!filedir.isDirectory()) {
			filedir.mkdir();
		}
		// Items larger than 1 MB are buffered as temporary files in the same upload folder rather
		// than in memory.
		ServletFileUpload sfu = new ServletFileUpload(
				// 最大内存缓冲为1M
				new DiskFileItemFactory(1024 * 1024, filedir));
		// The limit covers the whole request, e.g. MAX_SIZE 5 gives 5 × 1024 × 1024 = 5242880
		// bytes.
		sfu.setSizeMax(MAX_SIZE * 1024 * 1024);// 整个请求最大尺寸为 MAX_SIZE M

		List fileList = null;
		try {
			fileList = sfu.parseRequest(request);

		} catch (FileUploadBase.SizeLimitExceededException e) {
			out.println("<script type='text/javascript'>alert('文件尺寸超过规定大小:"+MAX_SIZE+"M');history.go(-1);</script>");
			return null;
		} catch (FileUploadException e) {
			e.printStackTrace();
			out.println("<script type='text/javascript'>alert('文件上传失败');history.go(-1);</script>");
			return null;
		}
		FileItem fileItem = null;
		Map map=new HashMap();
		StringBuffer fileName=new StringBuffer();
		StringBuffer fileNameip=new StringBuffer();
		for (int i = 0; i < fileList.size(); i++) {
			fileItem = (FileItem) fileList.get(i);
			if (fileItem == null || fileItem.isFormField()) {
				// Field text is read as ISO-8859-1 and its bytes re-decoded as gb2312 to recover
				// Chinese form values.
				if(fileItem!=null)System.out.println(fileItem.getFieldName()+" "+new String (fileItem.getString().getBytes("ISO-8859-1"),"gb2312"));
				if(("appendixip").equalsIgnoreCase(fileItem.getFieldName())){
					// Entries already carried by the form are added ahead of this request's files,
					// host in one list and name in the other, so the two lists stay aligned.
					String[] ipandfile=new String ((fileItem.getString().getBytes("ISO-8859-1")),"gb2312").split("%,");
					 
					fileNameip.append(ipandfile[0]).append("%,");
					fileName.append(ipandfile[1]).append("%,");
				}else if(("appendix").equalsIgnoreCase(fileItem.getFieldName())){
					// The raw "appendix" field is dropped because the map entry is rebuilt from
					// fileName after the loop.
					continue;
				}
				map.put(fileItem.getFieldName(), new String (fileItem.getString().getBytes("ISO-8859-1"),"gb2312"));// 转换字符编码
				continue;
			}

			if (fileItem.getName().length() != 0) {
				long size = fileItem.getSize();// 上传文件大小
				 
				if (size == 0) {
					out.println("<script type='text/javascript'>alert('不允许上传空文件');history.go(-1);</script>");
					return null;
				}
				String upFileName = fileItem.getName();// 上传文件名
				// Keeps only the part after the last slash or backslash, since some browsers send
				// a full client path.
				upFileName = upFileName.substring(Math.max(upFileName.lastIndexOf("\\"), upFileName.lastIndexOf("/")) + 1);// 得到不含路径的文件名称
	    		// The check is case-insensitive and matches only names ending in .jsp or .jspx.
	    		if(upFileName.toLowerCase().matches(".*\\.jspx?")){// 容器会执行的文件
					out.println("<script type='text/javascript'>alert('不允许上传jsp文件');history.go(-1);</script>");
					return null;
				}
	    		if(upFileName.length()>0 && upFileName!=null){
					String upfilepath = request.getSession().getServletContext()
							.getRealPath("/")
							+ filepath;// 服务器中上传文件保存路径
					
					File f = new File(upfilepath + upFileName);
					// Repeats until a free name is found: a.txt becomes a_dup.txt, then
					// a_dup_dup.txt; a name without a dot just gets "_dup" appended.
					while(f.exists()){
						int dot=upFileName.lastIndexOf(".");
						String dup=dot<0?upFileName+"_dup":upFileName.substring(0,dot)+"_dup"+upFileName.substring(dot);
						f=new File(upfilepath+dup);
						out.println("<script type='text/javascript'>alert('"+ upFileName.replace("'", "\\'").replace("<", "\\x3c")+"存在重复文件名,系统自动重命名');</script>");
						upFileName=dup;
					}
					fileName.append(upFileName).append("%,");
					fileNameip.append(request.getServerName()+":"+request.getServerPort()).append("%,");
					try {
						// A write failure is only printed, and the name has already been recorded
						// in the lists.
						fileItem.write(f);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		System.out.println(fileName.toString()+"  "+fileNameip.toString());
		// Removes the trailing separator: "a.txt%,b.doc%," becomes "a.txt%,b.doc".
		map.put("appendix", fileName.length()==0?"": fileName.delete(fileName.lastIndexOf("%,"),fileName.length()).toString());
		map.put("appendixip", fileNameip.length()==0?"": fileNameip.delete(fileNameip.lastIndexOf("%,"),fileNameip.length()).toString());
		System.out.println(map);
		return map;

	}
 /**
  * Creates the folder if needed, then tries to write text to that same path; any IOException is
  * printed.
  */
 public static void main(String[] args){
	 File f=new File("c:/meikefu");
	 System.out.println(f);
	 try {
		System.out.println(f.isDirectory());
		f.mkdir();
		 PrintWriter out =new PrintWriter(new FileWriter(f));
		 out.print("aaaaaaa");
		 out.close();
	} catch (IOException e) {
		e.printStackTrace();
	}
 }
}
