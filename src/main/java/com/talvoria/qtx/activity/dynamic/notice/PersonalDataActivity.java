package com.talvoria.qtx.activity.dynamic.notice;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.talvoria.qtx.vo.contact.User;

/** A colleague's card of the older read/unread lists: name, position, phone, e-mail. */
public class PersonalDataActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setPadding(40, 40, 40, 40);
		User u = (User) getIntent().getSerializableExtra("user");
		if (u != null) {
			text.setText(u.getRealname() + "\n" + u.getOffer() + "\n" + u.getMobilephone() + "\n" + u.getEmail());
		}
		setContentView(text);
	}
}
