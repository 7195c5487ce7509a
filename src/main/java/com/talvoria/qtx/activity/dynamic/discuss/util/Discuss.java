/*
 * Serializable value object for one discussion topic, with its vote settings and summary counters.
 * It holds only fields with getters and setters, plus a toString that lists every field. Meaning
 * is given by other code: SearchDiscussAdapter reads isimport, content, fileurl and votepercent,
 * and DiscussDao looks rows up by id. Numbers arrive as strings or boxed Integers, so any of them
 * may be null.
 */
package com.talvoria.qtx.activity.dynamic.discuss.util;

import java.io.Serializable;

/**
 * Keep serialVersionUID unchanged when editing fields, or instances serialized earlier will fail
 * to deserialize.
 */
public class Discuss implements Serializable{
	
	/**
	 * 讨论中的主题信息
	 */
	private static final long serialVersionUID = 6763771421579657966L;

	/**
	 * Primary key, matched against the id column when DiscussDao looks up or deletes rows.
	 */
	private String id;
	private String subject;//讨论主题
	/**
	 * Search rows truncate this when it exceeds 28 characters; otherwise they render it as HTML.
	 */
	private String content;//内容简介
	/**
	 * Null means no attachment. The adapter shows the text after the last dot as the file type.
	 */
	private String fileurl;//附件
	/**
	 * The adapter compares this with the string "1". Any other value, "0" included, is shown with
	 * the general icon.
	 */
	private String isimport;//是否是重要讨论（0：不是，1:是）
	private String createtime;//发布时间
	/**
	 * This and the other boxed Integer fields stay null until set, so unboxing them needs a null
	 * check.
	 */
	private Integer uid;//发布者id
	private String uname;//发布者name
	private String companykey;//公司key
	private Integer totalperson;//讨论总人数
	private String uids;//讨论人id
	private Integer voteperson;//已投票的人数
	private Integer unvoteperson;//未投票的人数
	private String flag;//过滤标志
	private String voteid;//讨论选项的id
	private String voteoption;//讨论的投票项
	private String votemode;//投票方式
	/**
	 * These per-category totals are carried as given. Nothing in this class computes them.
	 */
	private Integer sumimport;//重要讨论个数
	private Integer sumunimport;//非重要讨论的个数
	private Integer sumtoday;//今天的讨论个数
	private Integer sumyestoday;//昨天的讨论个数
	private Integer sumbefore;//之前的讨论个数
	/**
	 * Approval rate as text. The adapter parses it as a float, shows -1 or a missing value as
	 * 0.0%, and picks an icon by range; for example, "85" uses the 80–100 icon.
	 */
	private String votepercent;

	private String isClick;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getFileurl() {
		return fileurl;
	}
	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}
	public String getIsimport() {
		return isimport;
	}
	public void setIsimport(String isimport) {
		this.isimport = isimport;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public Integer getUid() {
		return uid;
	}
	public void setUid(Integer uid) {
		this.uid = uid;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getCompanykey() {
		return companykey;
	}
	public void setCompanykey(String companykey) {
		this.companykey = companykey;
	}
	public Integer getTotalperson() {
		return totalperson;
	}
	public void setTotalperson(Integer totalperson) {
		this.totalperson = totalperson;
	}
	public String getUids() {
		return uids;
	}
	public void setUids(String uids) {
		this.uids = uids;
	}
	public Integer getVoteperson() {
		return voteperson;
	}
	public void setVoteperson(Integer voteperson) {
		this.voteperson = voteperson;
	}
	public Integer getUnvoteperson() {
		return unvoteperson;
	}
	public void setUnvoteperson(Integer unvoteperson) {
		this.unvoteperson = unvoteperson;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getVoteid() {
		return voteid;
	}
	public void setVoteid(String voteid) {
		this.voteid = voteid;
	}
	public String getVoteoption() {
		return voteoption;
	}
	public void setVoteoption(String voteoption) {
		this.voteoption = voteoption;
	}
	public String getVotemode() {
		return votemode;
	}
	public void setVotemode(String votemode) {
		this.votemode = votemode;
	}
	public Integer getSumimport() {
		return sumimport;
	}
	public void setSumimport(Integer sumimport) {
		this.sumimport = sumimport;
	}
	public Integer getSumunimport() {
		return sumunimport;
	}
	public void setSumunimport(Integer sumunimport) {
		this.sumunimport = sumunimport;
	}
	public Integer getSumtoday() {
		return sumtoday;
	}
	public void setSumtoday(Integer sumtoday) {
		this.sumtoday = sumtoday;
	}
	public Integer getSumyestoday() {
		return sumyestoday;
	}
	public void setSumyestoday(Integer sumyestoday) {
		this.sumyestoday = sumyestoday;
	}
	public Integer getSumbefore() {
		return sumbefore;
	}
	public void setSumbefore(Integer sumbefore) {
		this.sumbefore = sumbefore;
	}
	
	
	public String getVotepercent() {
		return votepercent;
	}
	public void setVotepercent(String votepercent) {
		this.votepercent = votepercent;
	}
	
	public String getIsClick() {
		return isClick;
	}
	public void setIsClick(String isClick) {
		this.isClick = isClick;
	}
	/**
	 * Prints every field by name, with unset fields appearing as the text null.
	 */
	@Override
	public String toString() {
		return "Discuss [id=" + id + ", subject=" + subject + ", content="
				+ content + ", fileurl=" + fileurl + ", isimport=" + isimport
				+ ", createtime=" + createtime + ", uid=" + uid + ", uname="
				+ uname + ", companykey=" + companykey + ", totalperson="
				+ totalperson + ", uids=" + uids + ", voteperson=" + voteperson
				+ ", unvoteperson=" + unvoteperson + ", flag=" + flag
				+ ", voteid=" + voteid + ", voteoption=" + voteoption
				+ ", votemode=" + votemode + ", sumimport=" + sumimport
				+ ", sumunimport=" + sumunimport + ", sumtoday=" + sumtoday
				+ ", sumyestoday=" + sumyestoday + ", sumbefore=" + sumbefore
				+ ", votepercent=" + votepercent + ", isClick=" + isClick + "]";
	}

	
}
