/*
 * Sends a password recovery request for an email address. onClick checks the address format and
 * for an active network, then starts the GetForget task. Its background step fetches the signed
 * request through Get and parses the reply into a Register with GetJson. Back on the UI thread, it
 * hides the progress bar, shows the reply's tip, and closes the screen when the reply's error code
 * is "0".
 */
package com.talvoria.qtx.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.login.util.Register;
import com.talvoria.qtx.http.HttpUtil;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.ProgressBars;
import com.talvoria.qtx.util.UtilTool;

import java.io.IOException;
import java.util.HashMap;

public class ForgetPassword extends Activity implements View.OnClickListener{
	private EditText forget_email;
	private TextView forget_btn;
	ProgressBars progress;
	ProgressDialog progressDialog;
	
	/**
	 * Set from the trimmed field text just before the task starts, and read by Get on the
	 * background thread.
	 */
	String email="";
	/**
	 * The single quotes are part of the value, so the concatenation yields an attribute such as
	 * <font color='green'>.
	 */
	private static String color = "'green'";// 设置字体颜色
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_code);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   
		inview();
		
	}
	
	public void inview(){
		forget_email = (EditText)findViewById(R.id.forget_email);
		forget_btn = (TextView)findViewById(R.id.forget_btn);
		forget_btn.setOnClickListener(this);
		progress = new ProgressBars(progressDialog, this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.forget_btn:
			if (!UtilTool.isProperEmail(forget_email.getText().toString())) {
				//如果邮箱格式不正确
				forget_email.setText("");
				// The error text is built as HTML so that Html.fromHtml can render it in the
				// colour held by color.
				forget_email.setError(Html.fromHtml("<font color="
						+ color + ">请填写正确的邮箱</font>"));
			}else{
				email = forget_email.getText().toString().trim();
				//检测网络
				ConnectivityManager connectivityManager = (ConnectivityManager) 
						this.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				// The request starts only when an active network exists and reports itself
				// available; otherwise only a toast is shown.
				if (networkInfo != null && networkInfo.isAvailable()) {
					new GetForget().execute();
				} else {
					UtilTool.showToast(this, "没有网络");
				}
				
				
			}
			break;
		}
	}
	
	
	/**
	 * Puts the email into the URL query and passes the URL to HttpUtil.getUrlWithSig, together
	 * with a parameter map holding the email and a second fixed entry. An IOException is printed,
	 * and the empty string is returned instead.
	 */
	private String Get(){
		String json ="";
		 try {
			 String loadREGISTER = "http://203.0.113.10:8889/app/webservice/account/frontFindPwd?email={email}";
			 loadREGISTER = loadREGISTER.replace("{email}", email);
			  HashMap<String, String> sigParams = new HashMap<String, String>();
		      sigParams.put("email", email);
			  sigParams.put("FrontFindPwd", "YOUR_FIND_PWD_SECRET");
			  json = HttpUtil.getUrlWithSig(loadREGISTER,sigParams);
			  System.out.println("json    "+json);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	private Register GetJson(String json){
		Register login = new Register();
		Register reg = new Register();
		// GetJson returns whatever FastjsonUtil.json2object builds from the reply text.
		Register register = FastjsonUtil.json2object(json,Register.class);
		System.out.println("json2object   "+register);
		return register;
	}
	/**
	 * Runs the request off the UI thread: onPreExecute and onPostExecute run on the UI thread
	 * around doInBackground, so the progress bar appears before the request and is removed after
	 * it.
	 */
	private class GetForget extends AsyncTask<Void, Void, Register> {
		

		@Override
		protected void onPreExecute() {
			// 显示进程对话框
			progress.setProgressBar();
		}

		@Override
		protected Register doInBackground(Void... params) {
			// 执行找回密码请求
			return GetJson(Get());
		}


		@Override
		protected void onPostExecute(Register result) {
			super.onPostExecute(result);
			progress.delProgressBar();
			UtilTool.showToast(ForgetPassword.this, result.getTip());
			// "0" in the error field counts as success; any other value keeps the screen open so
			// the address can be corrected.
			if(result.getError().equals("0")){
				UtilTool.showToast(ForgetPassword.this, "成功");
				finish();
				
			}
		}

	}
}
