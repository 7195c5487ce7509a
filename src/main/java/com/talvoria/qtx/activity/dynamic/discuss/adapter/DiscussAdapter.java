package com.talvoria.qtx.activity.dynamic.discuss.adapter;

import android.content.Context;

import com.talvoria.qtx.activity.dynamic.discuss.util.Discuss;

import java.util.List;

/** Discussion topics: subject, then author and time. */
public class DiscussAdapter extends TwoLineAdapter<Discuss> {
	public DiscussAdapter(Context context, List<Discuss> list) {
		super(context, list);
	}

	@Override
	protected String firstLine(Discuss item) {
		return item.getSubject();
	}

	@Override
	protected String secondLine(Discuss item) {
		return item.getUname() + "  " + item.getCreatetime();
	}
}
