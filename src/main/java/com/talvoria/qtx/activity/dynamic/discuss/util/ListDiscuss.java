package com.talvoria.qtx.activity.dynamic.discuss.util;

import com.talvoria.qtx.vos.BaseVo;

public class ListDiscuss extends BaseVo implements java.io.Serializable {
	private DiscussPager discussPager;

	public DiscussPager getDiscussPager() {
		return discussPager;
	}

	public void setDiscussPager(DiscussPager discussPager) {
		this.discussPager = discussPager;
	}
}
