package com.talvoria.qtx.activity.index.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/** Shows in containerId the fragment whose index is the checked button's index in the group. */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
	private final FragmentActivity activity;
	private final List<Fragment> fragments;
	private final int containerId;
	private int current = -1;

	public FragmentTabAdapter(FragmentActivity activity, List<Fragment> fragments, int containerId, RadioGroup group) {
		this.activity = activity;
		this.fragments = fragments;
		this.containerId = containerId;
		group.setOnCheckedChangeListener(this);
		showTab(0);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i).getId() == checkedId && i < fragments.size()) {
				showTab(i);
			}
		}
	}

	private void showTab(int index) {
		if (index == current) return;
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		Fragment f = fragments.get(index);
		if (current >= 0) ft.hide(fragments.get(current));
		if (f.isAdded()) ft.show(f);
		else ft.add(containerId, f);
		ft.commit();
		current = index;
	}
}
