package com.talvoria.qtx.jpush;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.talvoria.qtx.domain.message.PushDomain;

/** One pushed message of the older message tab: title, sender, time and text. */
public class ShowDetailActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setPadding(40, 40, 40, 40);
		PushDomain p = (PushDomain) getIntent().getSerializableExtra("pushDomain");
		if (p != null) {
			text.setText(p.getTitle() + "\n" + p.getUserName() + "  " + p.getSend_time() + "\n\n" + p.getNote());
		}
		setContentView(text);
	}
}
