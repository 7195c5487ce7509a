package com.talvoria.qtx.activity.dynamic.discuss.util;

import com.talvoria.qtx.vo.contact.User;
import java.util.List;

public class UserListPager implements java.io.Serializable {
	private List<User> datas;

	public List<User> getDatas() {
		return datas;
	}

	public void setDatas(List<User> datas) {
		this.datas = datas;
	}
}
