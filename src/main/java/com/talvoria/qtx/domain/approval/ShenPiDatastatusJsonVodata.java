package com.talvoria.qtx.domain.approval;

public class ShenPiDatastatusJsonVodata implements java.io.Serializable {
	private String id;
	private String uid;
	private String number;
	private String icon;
	private String approvaType;
	private String approvalName;
	private String content;
	private String state;
	private String proposerName;
	private String proposerDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getApprovaType() {
		return approvaType;
	}

	public void setApprovaType(String approvaType) {
		this.approvaType = approvaType;
	}

	public String getApprovalName() {
		return approvalName;
	}

	public void setApprovalName(String approvalName) {
		this.approvalName = approvalName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getProposerName() {
		return proposerName;
	}

	public void setProposerName(String proposerName) {
		this.proposerName = proposerName;
	}

	public String getProposerDate() {
		return proposerDate;
	}

	public void setProposerDate(String proposerDate) {
		this.proposerDate = proposerDate;
	}
}
