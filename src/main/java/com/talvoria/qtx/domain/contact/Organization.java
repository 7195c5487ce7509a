package com.talvoria.qtx.domain.contact;

public class Organization implements java.io.Serializable {
	private String id;
	private String name;
	private String companykey;
	private String pid;
	private String cids;
	private String uids;
	private String usercount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompanykey() {
		return companykey;
	}

	public void setCompanykey(String companykey) {
		this.companykey = companykey;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getCids() {
		return cids;
	}

	public void setCids(String cids) {
		this.cids = cids;
	}

	public String getUids() {
		return uids;
	}

	public void setUids(String uids) {
		this.uids = uids;
	}

	public String getUsercount() {
		return usercount;
	}

	public void setUsercount(String usercount) {
		this.usercount = usercount;
	}
}
