package com.talvoria.qtx.activity.dynamic.discuss.adapter;

import android.content.Context;

import com.talvoria.qtx.activity.dynamic.discuss.util.DiscussComment;

import java.util.List;

/** Replies of a discussion: content, then author and time. */
public class DiscussReplyAdapter extends TwoLineAdapter<DiscussComment> {
	public DiscussReplyAdapter(Context context, List<DiscussComment> list) {
		super(context, list);
	}

	@Override
	protected String firstLine(DiscussComment item) {
		return item.getContent();
	}

	@Override
	protected String secondLine(DiscussComment item) {
		return item.getUsername() + "  " + item.getCreatetime();
	}
}
