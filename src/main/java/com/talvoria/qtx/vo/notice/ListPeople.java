package com.talvoria.qtx.vo.notice;

import com.talvoria.qtx.vo.contact.User;
import com.talvoria.qtx.vos.BaseVo;
import java.util.List;

public class ListPeople extends BaseVo implements java.io.Serializable {
	private List<User> userList;

	public List<User> getUserList() {
		return userList;
	}

	public void setUserList(List<User> userList) {
		this.userList = userList;
	}
}
