package com.talvoria.qtx.activity.tab.dynamic.notices.adapter;

import android.content.Context;

import com.talvoria.qtx.activity.dynamic.discuss.adapter.DiscussReadAdapter;
import com.talvoria.qtx.vo.contact.User;

import java.util.List;

/** Members who have read a notice: name and position. */
public class NoticeReadPeopleAdapter extends DiscussReadAdapter {
	public NoticeReadPeopleAdapter(Context context, List<User> list) {
		super(context, list);
	}
}
