/*
 * Changes the user's password. onCreate reads the stored email from the "users" preferences. A
 * click on revise_btn copies the three inputs into fields, checks that the two new entries match
 * and are not empty, and confirms there is an active network before starting GetDatas. The task
 * sends the request from GetPassWd in the background, parses the reply with GetJson and reports
 * the result in onPostExecute. The copied fields are written on the UI thread before execute and
 * read later by the background thread.
 */
package com.talvoria.qtx.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.login.util.Register;
import com.talvoria.qtx.http.HttpUtil;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.UtilTool;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

public class ResettingCode extends Activity implements View.OnClickListener {

	Context context;
	EditText revise_old,revise_new,revise_again;
	String revise_old01,revise_new01,revise_again01;
	Button revise_close,revise_btn;
	String email = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revise_password);
		
        email = UtilTool.getSharedPre(this, "users", "email", "");
		revise_old = (EditText) findViewById(R.id.revise_old);
		revise_new = (EditText) findViewById(R.id.revise_new);
		revise_again = (EditText) findViewById(R.id.revise_again);
		revise_close = (Button) findViewById(R.id.revise_close);
		revise_close.setOnClickListener(this);
		revise_btn= (Button) findViewById(R.id.revise_btn);
		revise_btn.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.revise_close:
			finish();
			break;
		case R.id.revise_btn:
			
			revise_old01=revise_old.getText().toString().trim();
			revise_new01=revise_new.getText().toString().trim();
			revise_again01=revise_again.getText().toString().trim();
			
			//两次输入的新密码必须一致
			if(!revise_new01.equals(revise_again01)||revise_new01.length()==0){
				
				UtilTool.showToast(this, "两次密码不一致");
				
				return;
				
			}
			
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
					CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			// A null active network means there is no connection at all, so the request is never
			// started.
			if (activeNetInfo != null && activeNetInfo.isAvailable()) {
				// 2、取得数据
				new GetDatas().execute();
			} else {
				UtilTool.showToast(this, "没有网络");
			}
			
			
			break;
		}
	}
	
	/*
	 * 提交修改密码请求，返回服务器的Json
	 */
	private String GetPassWd() {
		String json = null;
		try {
			// 1、组装参数
			String loadAllDiscuss = "http://203.0.113.10:8889/app/webservice/user/updatePasswd?email={email}&oldpasswd={oldpasswd}&newpasswd={newpasswd}";
			// Each value is URL-encoded as UTF-8 before it is placed in the query, so characters
			// like & or spaces cannot split parameters; "a&b" becomes "a%26b".
			loadAllDiscuss = loadAllDiscuss
					.replace("{email}", URLEncoder.encode(email, "UTF-8"))
					.replace("{oldpasswd}", URLEncoder.encode(revise_old01, "UTF-8"))
					.replace("{newpasswd}", URLEncoder.encode(revise_new01, "UTF-8"));
			
			// Carries the email under companykey and the old password under uid. These are handed
			// to HttpUtil.getUrlWithSig along with the URL.
			HashMap<String, String> sigParams = new HashMap<String, String>();
			sigParams.put("companykey", email);
			sigParams.put("uid", revise_old01);
			
			System.out.println("sigParams   "+sigParams.keySet());
			// 2、发送请求
			json = HttpUtil.getUrlWithSig(loadAllDiscuss, sigParams);
			System.out.println("json   "+json);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("commentUrl   "+json);
		return json;

	}
	
	/*
	 * 解析Json
	 */
	private Register GetJson(String json){
		// The fresh Register is replaced by whatever the Fastjson parse returns.
		Register register =new Register();
		register =FastjsonUtil.json2object(json, Register.class);
		System.out.println("votes    "+register);
		return register;
	}
	
	/**
	 * 取得数据的线程
	 * 
	 */
	private class GetDatas extends
			AsyncTask<Void, Void, Register> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Register doInBackground(Void... params) {
			String result = GetPassWd();
			System.out.println("按发票阿的合法");
			// Skips parsing on a null response; onPostExecute then shows the generic failure
			// toast.
			if (result == null) {
				return null;
			}
			/*解析返回结果*/
			return GetJson(result);
			
		}

		@Override
		protected void onPostExecute(Register result) {
			super.onPostExecute(result);
			// Only an error value of "0" counts as success and closes the screen. Any other parsed
			// reply shows the server's tip instead.
			if(result != null && "0".equals(result.getError())){
				UtilTool.showToast(ResettingCode.this, "修改成功");
				finish();
			}else{
				UtilTool.showToast(ResettingCode.this, result != null ? result.getTip() : "修改失败");
			}
		}

	}

}
