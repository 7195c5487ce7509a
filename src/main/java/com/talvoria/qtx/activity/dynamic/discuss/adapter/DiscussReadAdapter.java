package com.talvoria.qtx.activity.dynamic.discuss.adapter;

import android.content.Context;

import com.talvoria.qtx.vo.contact.User;

import java.util.List;

/** Members who have read a discussion: name and position. */
public class DiscussReadAdapter extends TwoLineAdapter<User> {
	public DiscussReadAdapter(Context context, List<User> list) {
		super(context, list);
	}

	@Override
	protected String firstLine(User item) {
		return item.getRealname();
	}

	@Override
	protected String secondLine(User item) {
		return item.getOffer();
	}
}
