/*
 * Base screen for inner pages. It fixes portrait orientation, binds annotated views, wires the
 * shared title bar, and reads the logged-in user's fields from the "uid" shared preferences.
 * Subclasses supply onClick for the right button.
 */
package com.talvoria.qtx.vos;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qiguolong.baseAc.MyBasic;
import com.qiguolong.myanotation.MyAnnotationUtil;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.util.SigUtil;

import java.util.Map;

public abstract class BaseInnerAc extends MyBasic implements
		View.OnClickListener {
	protected TextView main_title;
	protected ImageButton ib_right;
	protected ImageButton ib_notice_del;
	@Override
	public void setContentView(int layoutResID) {
		// The orientation is requested before the layout is inflated.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 固定屏幕方向
		super.setContentView(layoutResID);
		// Runs after the layout is set, so annotated views can be found in it.
		initView();
		main_title = (TextView) findViewById(R.id.main_title);
		// Every layout passed here must contain ib_right and ib_notice_del, because listeners are
		// attached without a null check.
		ib_right = (ImageButton) findViewById(R.id.ib_right);
		ib_right.setOnClickListener(this);
		ib_notice_del = (ImageButton) findViewById(R.id.ib_notice_del);
		ib_notice_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The delete button in the title bar closes the current screen.
				BaseInnerAc.this.finish();
			}
		});
	}
	/**
	 * 设置标题
	 */
	protected void setMainTitle(String tex) {
		// Valid only after setContentView has found main_title.
		main_title.setText(tex);
	}
	public void initView() {
		MyAnnotationUtil.initView(this, this);
	}
	/**
	 * 根据textview 获取一个string
	 */
	public String getStringFromText(TextView t) {
		return t.getText().toString().trim();
	}
	public String getUid() {
		// A missing key returns "". The same holds for companykey, name and email.
		return getSharedPreferences("uid", MODE_PRIVATE).getString("uid", "");
	}
	public String getCompanykey() {
		return getSharedPreferences("uid", MODE_PRIVATE).getString(
				"companykey", "");
	}
	public String getName() {
		return getSharedPreferences("uid", MODE_PRIVATE).getString("name", "");
	}
	public String getEmail() {
		return getSharedPreferences("uid", MODE_PRIVATE).getString("email", "");
	}


	/**
	 * 根据字典生成请求url
	 */
	public static String appendUrl(String url, Map<String, String> sigParams) {
		// The signature comes from sigParams alone, not from the url. It is joined with "&" when
		// the url already has a query and with "?" otherwise: "a/b" becomes "a/b?sig=..." and
		// "a/b?x=1" becomes "a/b?x=1&sig=...".
		String sig = SigUtil.generateSig(sigParams);
		if (url.contains("?")) {
			url += "&sig=" + sig;
		} else {
			url += "?sig=" + sig;
		}
		return url;
	}
	protected void setLeftGone(){
		
	}
	protected void setRightGone(){
		// INVISIBLE hides the button but keeps its space in the title bar.
		ib_right.setVisibility(View.INVISIBLE);
	}

}
