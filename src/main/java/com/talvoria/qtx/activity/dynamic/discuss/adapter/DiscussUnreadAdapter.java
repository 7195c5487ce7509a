package com.talvoria.qtx.activity.dynamic.discuss.adapter;

import android.content.Context;

import com.talvoria.qtx.vo.contact.User;

import java.util.List;

/** Members who have not read a discussion yet. */
public class DiscussUnreadAdapter extends DiscussReadAdapter {
	public DiscussUnreadAdapter(Context context, List<User> list) {
		super(context, list);
	}
}
