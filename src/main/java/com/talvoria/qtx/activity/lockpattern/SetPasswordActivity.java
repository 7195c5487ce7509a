/*
 * Runs the set-or-change pattern flow as three steps, each driven by a completed drawing on the
 * LocusPassWordView: confirm the current pattern, draw a new one, then draw it again. needverify
 * gates the first step, and index marks whether a first new pattern is waiting in mode. Only a
 * matching repeat calls resetPassWord and moves on to MainActivity. The first step is skipped when
 * no pattern is stored or the "index" extra is 1.
 */
package com.talvoria.qtx.activity.lockpattern;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.lockpattern.util.StringUtil;
import com.talvoria.qtx.util.AsynImageLoader;
import com.talvoria.qtx.util.UtilTool;

public class SetPasswordActivity extends Activity {
	private LocusPassWordView lpwv;
	private Toast toast;
	/**
	 * True while the existing pattern still has to be confirmed; it is cleared after a correct
	 * entry, or at the end of onCreate when there is nothing to confirm.
	 */
	private boolean needverify = true;
	/**
	 * 0 while waiting for the first new pattern, 1 once that pattern is held in mode and the
	 * repeat is expected; it never returns to 0, so a mismatched repeat is compared with the same
	 * mode again.
	 */
	private int index = 0;
	private String mode = "";
	private String password;
	private int flag;
	String jsonImg;
	ImageView set_personal_Image;
	TextView original_code;
	String Tag = "SetPasswordActivity";
	

	 @Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	private void showToast(CharSequence message) {
		if (toast == null) {
			toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);

		} else {
			toast.setText(message);
		}
		toast.show();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.setpassword_activity);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
	    Intent intent = getIntent();
	    // The caller's "index" extra, default 0; the value 1 skips confirming the old pattern and
	    // permits reusing it as the new one.
	    flag = intent.getIntExtra("index", 0);
	    Log.i(Tag, String.valueOf(flag));
		set_personal_Image = (ImageView)findViewById(R.id.set_personal_Image);
		//获得头像
		indata();
		
		original_code = (TextView)findViewById(R.id.original_code);
	    lpwv = (LocusPassWordView) this.findViewById(R.id.mLocusPassWordView);
	    lpwv.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
			

			@Override
			public void onComplete(String mPassword) {
				password = mPassword;
				// Both branches return, so the loop body runs at most once per completion and acts
				// as an if: the same drawing never serves as both the old and the new pattern.
				while(needverify) {
					if(lpwv.verifyPassword(mPassword)) {
						original_code.setText("手势输入正确,请输入新手势!");
						lpwv.clearPassword();
						needverify = false;
						return ;
					} else {
						showToast("错误的手势,请重新输入!");
						lpwv.clearPassword();
						password = "";

						return;
					}
				}
				if(index==0){
					// Accepts the first new pattern when it is non-empty and differs from the
					// stored one, or any non-empty pattern when flag is 1. For example, with
					// stored "A" and flag 0, "A" is rejected as a repeat, while "B" becomes mode
					// and sets index to 1.
					if(StringUtil.isNotEmpty(password)&&(!lpwv.verifyPassword(mPassword)||flag==1)) {
						mode = mPassword;
						lpwv.clearPassword();
						original_code.setText("请再次输入手势");//手势输入
						index = 1;
					} else {
						if(lpwv.verifyPassword(mPassword)){
							//手势重复输入
							showToast("不能输入相同手势,请输入手势");
						}else{
							showToast("手势不能为空,请输入手势.");
						}
						lpwv.clearPassword();
						return;
					}
				}else if(!mode.equals(mPassword)){
					lpwv.clearPassword();
					showToast("两次手势输入不一致，请重新输入");
					return;
				} else  {
					// 手势修改成功
					lpwv.resetPassWord(password);
					lpwv.clearPassword();
					showToast("手势修改成功,请记住手势.");
					final Intent intent = new Intent(SetPasswordActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
					return ;
				}
			}
	    	
	    	
	    });
	    // Placed after the listener is set but before any drawing can arrive, so the first
	    // completion already sees needverify false.
	    if(lpwv.isPasswordEmpty()||flag==1) {
	    	needverify = false;
	    	original_code.setText("请输入新手势");//手势输入
	    	showToast("请输入手势");
	    }
	}

	private void indata(){
		   //判断网络和头像路径
				 jsonImg = UtilTool.getSharedPre(this, "users",
						"icon", "");
				 System.out.println("jsonImg    "+jsonImg);
				 Boolean conn = UtilTool.Connectivity(this);
				
				 if(conn == true){
					 
					 if(jsonImg != null && !"".equals(jsonImg)){
						//异步加载头像
							String imgURL = "http://203.0.113.10:8887/attach/file{icon}_l.jpg".replace("{icon}", jsonImg);
							AsynImageLoader asynImageLoader = new AsynImageLoader();
							asynImageLoader.showImageAsyn(set_personal_Image, imgURL, R.drawable.setting_img, true);
							
					 }
				 }else{
					 UtilTool.showToast(this, "暂无网络");
				 }
				
		}
}
