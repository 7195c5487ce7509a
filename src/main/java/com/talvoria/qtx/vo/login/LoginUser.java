package com.talvoria.qtx.vo.login;

import com.talvoria.qtx.vos.BaseVo;

public class LoginUser extends BaseVo implements java.io.Serializable {
	private String email;
	private String companykey;
	private String uid;
	private String realname;
	private String username;
	private String icon;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCompanykey() {
		return companykey;
	}

	public void setCompanykey(String companykey) {
		this.companykey = companykey;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
