package com.talvoria.qtx.activity.dynamic.micro.adapter;

import android.content.Context;

import com.talvoria.qtx.activity.dynamic.discuss.adapter.TwoLineAdapter;
import com.talvoria.qtx.activity.dynamic.micro.image.MyBean;

import java.util.List;

/** Posts of the micro blog: author, then text. */
public class MyMicroListAdapter extends TwoLineAdapter<MyBean> {
	public MyMicroListAdapter(Context context, List<MyBean> list) {
		super(context, list);
	}

	@Override
	protected String firstLine(MyBean item) {
		return item.name;
	}

	@Override
	protected String secondLine(MyBean item) {
		return item.content;
	}
}
