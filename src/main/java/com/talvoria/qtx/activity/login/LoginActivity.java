/*
 * Signs a user in by email and password, then hands off to gesture-password setup. A click on the
 * login button runs login(), which checks the email format, a non-empty password and an active
 * network before starting a GetLogin task. Its background step calls Get(), which builds the
 * request URL from the fields mailStr and pwdStr and a hash of the device ID. Its post-execute
 * step parses the JSON into a LoginUser; on error code "0" it binds the hash as a JPush alias,
 * stores the profile in the "users" preferences and opens SetPasswordActivity. A receiver
 * registered in onCreate and released in onDestroy turns custom push messages into a notification
 * and a toast.
 */
package com.talvoria.qtx.activity.login;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.lockpattern.LocusPassWordView;
import com.talvoria.qtx.activity.lockpattern.SetPasswordActivity;
import com.talvoria.qtx.http.HttpUtil;
import com.talvoria.qtx.jpush.ExampleUtil;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.custom.tools.Md5Util;
import com.talvoria.qtx.util.ProgressBars;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vo.contact.User;
import com.talvoria.qtx.vo.login.LoginUser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class LoginActivity extends Activity implements OnClickListener {
	private static final String TAG = "LoginActivity";
	private Button btnLogin;
	private User people;
	LoginUser loginUser;
	ProgressDialog progressDialog;
	ProgressBars progress;
	private TextView et_usrname, et_password;
	private Button forgetPassword, registerBtn;
	LoginUser json2object;
	private String uid, weather_first_login;
	private List<User> listPeople = new ArrayList<User>();
	 LocusPassWordView lpwv;
	String Tag = "LoginActivity";
	 String phoneNumber ="";
	 String pwdStr,mailStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// weather_first_login is always "1" here, and it is written to the "welcome_type"
		// preferences before the views are set up.
		weather_first_login = "1";
		lpwv = new LocusPassWordView(this);
		UtilTool.setSharedPre(LoginActivity.this, "welcome_type",
				"welcome_type", weather_first_login);
		init();
		registerMessageReceiver();
	}

	public void init() {
		progress = new ProgressBars(progressDialog, LoginActivity.this);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(this);
		et_usrname = (TextView) findViewById(R.id.et_usrname);
		et_password = (TextView) findViewById(R.id.et_password);
		progress = new ProgressBars(progressDialog, LoginActivity.this);
		forgetPassword = (Button) this.findViewById(R.id.forgetPassword);
		registerBtn = (Button) this.findViewById(R.id.registerBtn);
		//忘记密码
		forgetPassword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						ForgetPassword.class);
				LoginActivity.this.startActivity(intent);
			}
		});
		//注册
		registerBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				LoginActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the login button is routed through this listener; the forget-password and register
		// buttons get their own anonymous listeners in init().
		if (v == btnLogin) {
			login();
		}
	}
	
	private void login() {
		//获取的邮箱
		mailStr = et_usrname.getText().toString().trim();
		if (!UtilTool.isEmptyStr(mailStr)&&UtilTool.isProperEmail(mailStr)) {
			//获取的密码
			pwdStr = et_password.getText().toString();
			if (UtilTool.isEmptyStr(pwdStr)) {
				UtilTool.showToast(this, "输入错误,密码不能有空格");
			} else {
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				// Network availability is checked before any request. A new GetLogin is created on
				// each click because an AsyncTask instance can be executed only once.
				if (networkInfo != null && networkInfo.isAvailable()) {
					new GetLogin().execute();
				} else {
					UtilTool.showToast(this, "没有网络");
				}
			}
		}else{
			UtilTool.showToast(this, "输入错误,请输入正确邮箱");
		}
	}
	//设置手机号码推送
	public void initDeviceNumberBound(String phoneNumber) {
		// The alias is the device-ID hash that Get() stored in phoneNumber, so this must run after
		// a login request has completed.
		JPushInterface.setAliasAndTags(
				getApplicationContext(), phoneNumber, null,
				mAliasCallback);
	}

	/**
	 * Handles the result of the alias binding. Code 0 is success, 6002 gets its own message, and
	 * any other code is reported with its number. Every branch assigns logs, so the toast is shown
	 * in all cases.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "绑定成功";
				break;
			case 6002:
				logs = "手机未能与用户绑定，您不能及时收取信息。请在60后再试一次.";
				Log.e(TAG, logs);
				break;
			default:
				logs = "绑定失败! 错误码是  " + code;
				Log.e(TAG, logs);
			}
			if (logs != null) {
				ExampleUtil.showToast(logs, getApplicationContext());
			}
		}
	};
	// for receive customer msg from jpush server
	 private MessageReceiver mMessageReceiver;
	/**
	 * The receiver fires only for broadcasts carrying exactly this action string, and it reads the
	 * message and extras under the two keys below.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Builds the toast text from the message and extras. For example, message "hi" with
			// empty extras gives "message : hi\n", and an extras line is appended only when extras
			// are not empty.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
				setCostomMsg(showMsg.toString());
			}
		}
	}

	// show the received msg as a notification and a toast
	private void setCostomMsg(String msg) {
		NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification uses fixed title and body text, so the received msg appears only in the
		// toast.
		Notification n = new Notification(R.drawable.ic_launcher, "Hello,there!", System.currentTimeMillis());
		n.flags = Notification.FLAG_AUTO_CANCEL;
		Intent i = new Intent();
		i.setAction("cn.jpush.android.intent.NOTIFICATION_RECEIVED_PROXY");
		// The request code and the notification ID are both R.string.app_name. A new message
		// therefore replaces the previous notification, and FLAG_UPDATE_CURRENT reuses the same
		// PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(this, R.string.app_name, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(this, "Hello,there!", "Hello,there,I'm john.",contentIntent);
		nm.notify(R.string.app_name, n);
		UtilTool.showToast(this, msg);
	}

	/**
	 * Set to true in onResume and false in onPause. Being public static, it can be read without an
	 * instance of the activity.
	 */
	public static boolean isForeground = false;

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call made from onCreate, so the receiver lives exactly
		// as long as the activity.
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}
	//登陆
	 private String Get() {
		 String json = "";
		 //获取手机秘钥
		 TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);;
		 String deviceId = tm.getDeviceId();   
		 // The device ID is hashed with Md5Util and kept in phoneNumber. onPostExecute later
		 // passes this value to initDeviceNumberBound as the push alias.
		 phoneNumber =Md5Util.md5(deviceId, 32);
		 try {
	            // URLEncoder turns spaces into "+", which a URL path does not read as a space, so
	            // they become "%20". For example, "a b" becomes "a+b" and then "a%20b".
	            String loadUrl 
	            = "http://203.0.113.10:8889/app/webservice/account/login/"
	            + URLEncoder.encode(mailStr, "UTF-8").replace("+", "%20") + "/"
	            + URLEncoder.encode(pwdStr, "UTF-8").replace("+", "%20")
	            + "/0?phoneNumber=" + phoneNumber;
	            // The signature parameters carry the raw, unencoded email and password.
	            HashMap<String, String> sigParams = new HashMap<String, String>();
		        sigParams.put("email",mailStr);
		        sigParams.put("password",pwdStr);
		        json = HttpUtil.getUrlWithSig(loadUrl, sigParams);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return json;
	    }

	 
	 
	 private class GetLogin extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			progress.setProgressBar();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Get() makes a blocking HTTP call, so it runs here, off the main thread.
			return Get();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.delProgressBar();
			if(!TextUtils.isEmpty(result)){
				loginUser = FastjsonUtil.json2object(result, LoginUser.class);
				// Error code "0" means success. Otherwise the server's tip is shown, and appending
				// "" turns a null tip into the text "null".
				if ("0".equals(loginUser.getError())){
					initDeviceNumberBound(phoneNumber);
					//	保存email
					UtilTool.setSharedPre(LoginActivity.this, "users",
							"email",loginUser.getEmail());
					//	保存welcome_type
					UtilTool.setSharedPre(LoginActivity.this, "users",
							"welcome_type","1");
					//	保存公司的键值
					 UtilTool.setSharedPre(LoginActivity.this, "users",
			                    "companykey",loginUser.getCompanykey());
					//保存唯一标示
					 UtilTool.setSharedPre(LoginActivity.this, "users",
			                    "uid",loginUser.getUid());
					 //真是姓名
					 UtilTool.setSharedPre(LoginActivity.this, "users",
			                    "realname",loginUser.getRealname());
					 //用户名
					 UtilTool.setSharedPre(LoginActivity.this, "users",
								 "username",loginUser.getUsername());
					 //头像
					 UtilTool.setSharedPre(LoginActivity.this, "users",
								 "icon",loginUser.getIcon());
					//	启动登陆设置的手势密码
					Intent intent = new Intent(LoginActivity.this, SetPasswordActivity.class);
					intent.putExtra("index", 1);
					startActivity(intent);
					// Finishing the activity removes the login screen from the back stack once the
					// gesture-password screen starts.
					finish();
				} else {
					UtilTool.showToast(LoginActivity.this, loginUser.getTip()+"");
				}		
				} else {
					UtilTool.showToast(LoginActivity.this, "登录失败,请检查网络");
				}
		}
	 }
}
