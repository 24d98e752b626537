/*
 * Holds one requirement record as plain properties. Every String starts empty and reqid starts at
 * -1, so a getter returns null only after a setter stores null. toString prints the fields as
 * name=value pairs in brackets, and main prints a fresh instance this way. Setters store values as
 * given; no state, level, type or area is checked against the constant tables.
 */
package bass.reqmanage;

/**
 * 需求实体
 */
public class RequirementDomain {
	/**
	 * 需求id
	 */
	private int reqid = -1;
	/**
	 * 需求编号
	 */
	private String reqnumber = "";
	/**
	 * 需求名称
	 */
	private String reqname = "";
	/**
	 * 需求等级
	 */
	private String reqlevel = "";
	/**
	 * 需求类型
	 */
	private String reqtype = "";
	/**
	 * 需求性质
	 */
	private String reqproperty = "";
	/**
	 * 需求描述
	 */
	private String reqmemo = "";
	/**
	 * 需求创建时间。
	 */
	private String reqcreatedate = "";
	/**
	 * 地区。
	 */
	private String reqarea = "";
	/**
	 * 需求提交部门
	 */
	private String reqdept = "";
	/**
	 * 需求联系人
	 */
	private String reqconner = "";
	/**
	 * 联系人电话
	 */
	private String reqconnerphone = "";
	
	/**
	 * 邮箱
	 */
	private String email = "";
	/**
	 * 需求部门负责人姓名
	 */
	private String reqconnerleader = "";
	/**
	 * 提交人希望上线时间
	 */
	private String adviseenddate = "";
	
	
	/**
	 * 审核意见
	 */
	private String auditadvise = "";
	
	/**
	 * 预计开发开始时间
	 */
	private String planstartdate = "";
	/**
	 * 预计开发结束时间
	 */
	private String planenddate = "";
	/**
	 * 审核人
	 */
	private String auditer = "";
	
	/**
	 * 审核人电话
	 */
	private String auditerphone = "";
	/**
	 * 需求状态
	 */
	private String state = "";
	/**
	 * 最后修改需求状态日期
	 */
	private String statedate = "";
	/**
	 * 存放相关附件的路径
	 */
	private String appendix = "";
	
	/**
	 * 存放上传附件者的ip地址
	 */
	private String appendixip = "";
	
	/**
	 * 备注
	 */
	private String remark = "";

    /**
     * 当前登录人账号
     */
    private String currentuser = "";
	/**
	 * 获取需求的唯一标识id
	 */
	public int getReqid() {
		// The field starts at -1, so a record whose id was never set returns -1.
		return reqid;
	}
	/**
	 * 设置需求ID
	 */
	public void setReqid(int reqid) {
		this.reqid = reqid;
	}
	/**
	 * 获取需求编号
	 */
	public String getReqnumber() {
		// The names reqnumber, reqname, reqconner, reqdept, reqlevel, reqcreatedate, reqtype,
		// state, planenddate, auditer and reqid match the column list in QueryBean.
		return reqnumber;
	}
	
	public  String getAppendixip() {
		return appendixip;
	}
	/**
	 * Stores any string, including null, without a format check; the same holds for every setter
	 * here.
	 */
	public  void setAppendixip(String appendixip) {
		this.appendixip = appendixip;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * 设置需求编号
	 */
	public void setReqnumber(String reqnumber) {
		// After a null is stored, getReqnumber returns null and toString prints reqnumber=null.
		this.reqnumber = reqnumber;
	}
	
	public String getReqname() {
		return reqname;
	}
	public void setReqname(String reqname) {
		this.reqname = reqname;
	}
	public String getReqlevel() {
		return reqlevel;
	}
	public void setReqlevel(String reqlevel) {
		this.reqlevel = reqlevel;
	}
	public String getReqtype() {
		return reqtype;
	}
	public void setReqtype(String reqtype) {
		this.reqtype = reqtype;
	}
	public String getReqproperty() {
		return reqproperty;
	}
	public void setReqproperty(String reqproperty) {
		this.reqproperty = reqproperty;
	}
	public String getReqmemo() {
		return reqmemo;
	}
	public void setReqmemo(String reqmemo) {
		this.reqmemo = reqmemo;
	}
	public String getReqarea() {
		return reqarea;
	}
	public void setReqarea(String reqarea) {
		this.reqarea = reqarea;
	}
	public String getReqdept() {
		return reqdept;
	}
	public void setReqdept(String reqdept) {
		this.reqdept = reqdept;
	}
	public String getReqconner() {
		return reqconner;
	}
	public void setReqconner(String reqconner) {
		this.reqconner = reqconner;
	}
	public String getReqconnerphone() {
		return reqconnerphone;
	}
	/**
	 * 设置需求提交联系人电话
	 */
	public void setReqconnerphone(String reqconnerphone) {
		this.reqconnerphone = reqconnerphone;
	}
	public String getReqconnerleader() {
		return reqconnerleader;
	}
	public void setReqconnerleader(String reqconnerleader) {
		this.reqconnerleader = reqconnerleader;
	}
	public String getAdviseenddate() {
		return adviseenddate;
	}
	public void setAdviseenddate(String adviseenddate) {
		this.adviseenddate = adviseenddate;
	}
	public String getPlanstartdate() {
		return planstartdate;
	}
	public void setPlanstartdate(String planstartdate) {
		this.planstartdate = planstartdate;
	}
	public String getPlanenddate() {
		return planenddate;
	}
	public void setPlanenddate(String planenddate) {
		this.planenddate = planenddate;
	}
	public String getAuditer() {
		return auditer;
	}
	public void setAuditer(String auditer) {
		this.auditer = auditer;
	}
	public String getAuditerphone() {
		return auditerphone;
	}
	public void setAuditerphone(String auditerphone) {
		this.auditerphone = auditerphone;
	}
	/**
	 * Holds whatever text the caller set; nothing here ties it to a code or label in
	 * RequirementConstants.state.
	 */
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getStatedate() {
		return statedate;
	}
	public void setStatedate(String statedate) {
		this.statedate = statedate;
	}
	public String getAppendix() {
		return appendix;
	}
	public void setAppendix(String appendix) {
		this.appendix = appendix;
	}
	public String getReqcreatedate() {
		return reqcreatedate;
	}
	public void setReqcreatedate(String reqcreatedate) {
		this.reqcreatedate = reqcreatedate;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * Prints the default record, which begins [reqid=-1,reqnumber=,reqname= with every other value
	 * empty.
	 */
	public static void main(String[] args) {
		System.out.println(new RequirementDomain());

	}
	public String getAuditadvise() {
		return auditadvise;
	}
	public void setAuditadvise(String auditadvise) {
		this.auditadvise = auditadvise;
	}
	/**
	 * currentuser, email and auditadvise are not printed by toString, so two records that differ
	 * only in these fields print the same.
	 */
	public String getCurrentuser() {
		return currentuser;
	}
	public void setCurrentuser(String currentuser) {
		this.currentuser = currentuser;
	}
	public String toString(){
	   StringBuffer str = new StringBuffer();
	   // Fields appear in declaration order, except email and auditadvise, which are left out. The
	   // reqcreatedate label has a tab before its equals sign.
	   str.append("[").append("reqid=").append(reqid).append(",reqnumber=")
	      .append(reqnumber).append(",reqname=").append(reqname)
	      .append(",reqlevel=").append(reqlevel).append(",reqtype=")
	      .append(reqtype).append(",reqproperty=").append(reqproperty)
	      .append(",reqmemo=").append(reqmemo).append(",reqcreatedate\t=")
	      .append(reqcreatedate).append(",reqarea=").append(reqarea)
	      .append(",reqdept=").append(reqdept).append(",reqconner=")
	      .append(reqconner).append(",reqconnerphone=").append(reqconnerphone)
	      .append(",reqconnerleader=").append(reqconnerleader).append(",adviseenddate=")
	      .append(adviseenddate).append(",planstartdate=").append(planstartdate)
	      .append(",planenddate=").append(planenddate).append(",auditer=")
	      .append(auditer).append(",auditerphone=").append(auditerphone)
	      .append(",state=").append(state).append(",statedate=").append(statedate)
	      .append(",appendix=").append(appendix).append(",appendixip=")
	      .append(appendixip).append(",remark=").append(remark).append("]");
	   return str.toString();
	}

}
