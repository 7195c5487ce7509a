/*
 * Shows the pattern-unlock screen: a pattern that LocusPassWordView verifies opens MainActivity,
 * and a wrong one clears the grid for another try. onCreate loads the avatar and wires the buttons
 * and the completion listener. onStart then sends the user to SetPasswordActivity when no pattern
 * is stored yet, so the unlock grid is only used once a pattern exists. The "index" extra decides
 * what the forget button does: with 1 it toggles the stored lock setting, otherwise it leaves for
 * LoginActivity.
 */
package com.talvoria.qtx.activity.lockpattern;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.talvoria.qtx.activity.MainActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.login.LoginActivity;
import com.talvoria.qtx.util.AsynImageLoader;
import com.talvoria.qtx.util.UtilTool;

public class LockLoginActivity extends Activity implements View.OnClickListener {

	private LocusPassWordView lpwv;
	private Toast toast;
	Button btn_forget,btn_reset;
	/**
	 * Copied from the "index" extra, defaulting to 0; only the value 1 turns the forget button
	 * into an on/off switch for the lock setting.
	 */
	int index;
	ImageView personal_Image;
	/**
	 * In the index==1 mode, lock holds the current setting and unlock holds its opposite, which is
	 * the value the next button press will store; in any other mode unlock stays unset.
	 */
	String jsonImg,lock,unlock;
	int flag = 0;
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
		setContentView(R.layout.lock_activity);
		Intent intent = getIntent();

	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		index = intent.getIntExtra("index", 0);
		lock =  UtilTool.getSharedPre(this, "lock", "locks", "1");
		btn_forget = (Button)findViewById(R.id.tvNoSetPassword);
		btn_reset = (Button)findViewById(R.id.tv_Reset);
		personal_Image = (ImageView)findViewById(R.id.personal_Image);
		//获得头像
		indata();
		//关闭或开启手势
		if(index == 1){
			// A stored "1" means the lock is on, so the button offers to turn it off and unlock is
			// primed with "0".
			if("1".equals(lock)){
				unlock="0";
				btn_forget.setText("关闭手势");	
			}else{
				btn_forget.setText("开启手势");	
				unlock="1";
			}
		}
		btn_reset.setOnClickListener(this);
		btn_forget.setOnClickListener(this);
	    lpwv = (LocusPassWordView) this.findViewById(R.id.mLocusPassWordView);
	    lpwv.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {

			@Override
			public void onComplete(String mPassword) {
				if(lpwv.verifyPassword(mPassword)) {
					showToast("登陆成功！");
					final Intent intent = new Intent(LockLoginActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				} else {
					flag++;
					showToast("手势输入错误,请重新输入");
					lpwv.clearPassword();
				}
			}
	    	
	    	
	    });
	}
	@Override
	protected void onStart() {
		super.onStart();
		this.findViewById(R.id.tvNoSetPassword);
	
		// onStart runs after onCreate, so lpwv is already bound here; finishing means the back
		// button cannot return to an unlock screen that has no pattern to check.
		if(lpwv.isPasswordEmpty()) {
	        final Intent intent = new Intent(this, SetPasswordActivity.class);
			startActivity(intent);
			finish();
		}
		

	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		 case R.id.tvNoSetPassword:
			 if(index == 1){
					// Writes the primed value first, then swaps both fields so the label and the
					// next write stay in step; for example, with lock "1" this stores "0", shows
					// the enable label and leaves lock "0" and unlock "1".
					UtilTool.setSharedPre(this, "lock",
							"locks", unlock);
					if("1".equals(lock)){
						btn_forget.setText("开启手势");	
						lock="0";
						unlock="1";
					}else{
						btn_forget.setText("关闭手势");	
						lock="1";
						unlock="0";
					}
					
				}else{
			        Intent it = new Intent(LockLoginActivity.this, LoginActivity.class);
			        startActivity(it);
					finish();
				}
			break;
		case R.id.tv_Reset:
			//重新设置
			UtilTool.showToast(this, "重置手势");
	        // No "index" extra is passed, so SetPasswordActivity treats it as 0 and asks for the
	        // existing pattern before accepting a new one, unless none is stored; this screen is
	        // not finished and stays underneath.
	        final Intent intent = new Intent(LockLoginActivity.this, SetPasswordActivity.class);
			startActivity(intent);
			break;

		 default:
	            break;
		 }
	}

	   /**
	    * Loads the avatar only when the device reports a connection and a non-empty icon value is
	    * read under "users"/"icon". The value fills the {icon} slot of the image URL, so "42" ends
	    * in "file42_l.jpg", and setting_img is passed as the loader's drawable argument. Offline,
	    * only a no-network toast is shown.
	    */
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
							asynImageLoader.showImageAsyn(personal_Image, imgURL, R.drawable.setting_img, true);
							
					 }
				 }else{
					 UtilTool.showToast(this, "暂无网络");
				 }
				
		}
}
