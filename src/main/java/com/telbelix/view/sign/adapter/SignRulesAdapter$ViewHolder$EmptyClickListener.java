package com.telbelix.view.sign.adapter;

import android.view.View;

// Listener that does nothing; setting it makes a row clickable so it consumes taps.
final class SignRulesAdapter$ViewHolder$EmptyClickListener implements View.OnClickListener {
	/**
	 * The listener holds no state, so one shared instance serves every row.
	 */
	public static final SignRulesAdapter$ViewHolder$EmptyClickListener INSTANCE;

	@Override
	public final void onClick(View it) {
	}

	static {
		SignRulesAdapter$ViewHolder$EmptyClickListener instance = new SignRulesAdapter$ViewHolder$EmptyClickListener();
		INSTANCE = instance;
	}

	SignRulesAdapter$ViewHolder$EmptyClickListener() {
	}
}
