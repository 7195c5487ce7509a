/*
 * Serializable wrapper, extending BaseVo, around a single UserListPager that holds the paged list
 * of people in a discussion.
 */
package com.talvoria.qtx.activity.dynamic.discuss.util;

import com.talvoria.qtx.vos.BaseVo;

import java.io.Serializable;

public class DiscussPeople  extends BaseVo implements Serializable {

	
	/**
	 * 讨论的人员分页信息
	 */
	private static final long serialVersionUID = -1657356581077436794L;
	private UserListPager userListPager;


	public UserListPager getUserListPager() {
		return userListPager;
	}

	public void setUserListPager(UserListPager userListPager) {
		this.userListPager = userListPager;
	}
	
	/**
	 * The printed label reads ListPeople rather than the class name.
	 */
	@Override
	public String toString() {
		return "ListPeople [userListPager=" + userListPager + "]";
	}

	
}
