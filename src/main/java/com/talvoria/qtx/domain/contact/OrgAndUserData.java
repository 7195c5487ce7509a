package com.talvoria.qtx.domain.contact;

import com.talvoria.qtx.vo.contact.User;
import com.talvoria.qtx.vos.BaseVo;
import java.util.List;

public class OrgAndUserData extends BaseVo implements java.io.Serializable {
	private List<User> userList;
	private List<Organization> organizationList;
	private String total;

	public List<User> getUserList() {
		return userList;
	}

	public void setUserList(List<User> userList) {
		this.userList = userList;
	}

	public List<Organization> getOrganizationList() {
		return organizationList;
	}

	public void setOrganizationList(List<Organization> organizationList) {
		this.organizationList = organizationList;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
