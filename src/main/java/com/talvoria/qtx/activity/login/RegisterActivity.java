/*
 * Registers a company account from an email, a company name, a password and a repeat of the
 * password. onClick validates the fields in order: email format, matching passwords, then a
 * non-empty password and company name. With a network available it starts GetRegister, which calls
 * Get() to send the request and GetJson() to parse the reply into a Register. On error "0" the
 * screen closes; otherwise all four fields are cleared. The server's tip is toasted in both cases.
 */
package com.talvoria.qtx.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.login.util.Register;
import com.talvoria.qtx.http.HttpUtil;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.ProgressBars;
import com.talvoria.qtx.util.UtilTool;

import java.io.IOException;
import java.util.HashMap;

public class RegisterActivity extends Activity implements OnClickListener {
	private EditText register_email, register_admin, register_code,register_again;
	private Button register_btn;
	ImageButton revise_back;
	Register register;
	ProgressDialog progressDialog;
	ProgressBars progress;
	String email = "",code="",companyName="";
	/**
	 * Inserted into the font tag of the field error messages, producing <font color='green'>.
	 */
	private static String color = "'green'";
	private static final String TAG = "RegisterActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		inview();

	}

	public void inview() {
		register_email= (EditText) findViewById(R.id.register_email);
		register_admin= (EditText) findViewById(R.id.register_admin);
		register_code=(EditText) findViewById(R.id.register_code);
		register_again=(EditText) findViewById(R.id.register_again);
		register_btn = (Button) findViewById(R.id.register_btn);
		progress = new ProgressBars(progressDialog, RegisterActivity.this);
		register_btn.setOnClickListener(this);
		Sethint(" 请输入您的邮箱账号",register_email);
		Sethint(" 请输入您的公司名称", register_admin);
		Sethint(" 请输入您的登陆密码", register_code);
		Sethint(" 请再次输入您的登陆密码", register_again);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_btn:
			// The else-if chain reports only the first failed check. Each failure clears just the
			// offending field and attaches the error to it.
			if (UtilTool.isProperEmail(register_email.getText().toString())==false) {
				register_email.setText("");
				register_email.setError(Html
						.fromHtml("<font color="+color+">请填写正确的邮箱</font>"));
			}else if (register_again.getText().toString().equals(register_code.getText().toString())==false) {
				register_again.setText("");
				register_again.setError(Html
						.fromHtml("<font color="+color+">密码不同</font>"));
			}else {
				// This check comes after the match test, so two empty passwords pass the match
				// test and are caught here.
				if(TextUtils.isEmpty(register_code.getText().toString().trim()) || TextUtils.isEmpty(register_admin.getText().toString().trim())){
					UtilTool.showToast(this, "注册资料为空");
				} else {
					// The values are trimmed and stored in fields for Get() on the background
					// thread. The match test above compared the untrimmed text.
					email=register_email.getText().toString().trim();
					code=register_code.getText().toString().trim();
					companyName=register_admin.getText().toString().trim();
					ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isAvailable()) {
						new GetRegister().execute();
					} else {
						UtilTool.showToast(this, "没有网络");
					}
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Sets the hint text to 13 dip across its whole length; passing true to AbsoluteSizeSpan makes
	 * the size density-independent.
	 */
	public void Sethint(String text, EditText editText) {
		// 新建一个可以添加属性的文本对象
	    SpannableString ss = new SpannableString(text);
	    // 新建一个属性对象,设置文字的大小
	    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13,true);
	    // 附加属性到文本
	    ss.setSpan(ass, 0, ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    // 设置hint
	    editText.setHint(new SpannedString(ss));    
	}
	
	private String Get() {
		String json="";
		// Only the password and the company name are encoded with Uri.encode; the email is
		// inserted into the path as typed.
		String loadREGISTER = "http://203.0.113.10:8889/app/webservice/account/register/{email}/{password}?companyName={companyName}"
				.replace("{email}", email).replace("{password}", Uri.encode(code)).replace("{companyName}", Uri.encode(companyName));;
		try {
			HashMap<String, String> sigParams = new HashMap<String, String>();
	        sigParams.put("email",email);
	        sigParams.put("password",code);
	        json = HttpUtil.getUrlWithSig(loadREGISTER, sigParams);
	        Log.i(TAG, "++++++++++++"+json);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return  json;
	}
	
	private Register GetJson(String json){
		// An empty reply yields a blank Register. doInBackground filters out empty replies first,
		// so from there only the parsing branch is reached.
		if (json.equals("")) {
			register=new Register();
			return  register;
		}else {
			register = new Register();
			register = FastjsonUtil.json2object(json, Register.class);
			System.out.println("json2object   " + register);
			return  register;
		}
	}
	private class GetRegister extends AsyncTask<Void, Void, Register> {
		@Override
		protected void onPreExecute() {
			progress.setProgressBar();
		}

		@Override
		protected Register doInBackground(Void... params) {
			String json = Get();
			// A null or empty reply returns null, which onPostExecute reports as a failed request.
			if (json == null || json.equals("")) {
				return null;
			}
			return GetJson(json);
		}

		@Override
		protected void onPostExecute(Register result) {
			super.onPostExecute(result);
			progress.delProgressBar();
			if (result == null) {
				UtilTool.showToast(RegisterActivity.this, "网络请求失败");
				return;
			}
			// The server's tip is shown whether registration succeeded or failed.
			UtilTool.showToast(RegisterActivity.this, result.getTip());
			if ("0".equals(result.getError())){
				finish();
			}else {
				setnull();
			}
		}
	}
	private void setnull(){
		register_email.setText("");
		register_admin.setText("");
		register_code.setText("");
		register_again.setText("");
	}
	
	
}
