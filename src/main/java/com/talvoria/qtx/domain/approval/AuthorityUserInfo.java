package com.talvoria.qtx.domain.approval;

public class AuthorityUserInfo implements java.io.Serializable {
	private Integer id;
	private String realname;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}
}
