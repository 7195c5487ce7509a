package com.talvoria.qtx.domain.micro;

import com.talvoria.qtx.vos.BaseVo;

public class FirendsMicro extends BaseVo implements java.io.Serializable {
	private FirendMicroList friendPager;

	public FirendMicroList getFriendPager() {
		return friendPager;
	}

	public void setFriendPager(FirendMicroList friendPager) {
		this.friendPager = friendPager;
	}
}
