package com.talvoria.qtx.domain.approval;

import com.talvoria.qtx.vos.BaseVo;
import java.util.List;

public class AuthorityUser extends BaseVo implements java.io.Serializable {
	private List<AuthorityUserInfo> users;

	public List<AuthorityUserInfo> getUsers() {
		return users;
	}

	public void setUsers(List<AuthorityUserInfo> users) {
		this.users = users;
	}
}
