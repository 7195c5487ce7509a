/*
 * Shows the signed-in user's profile, lets each field be edited in a separate screen, and replaces
 * the avatar image. onCreate reads companykey, uid and email from the "users" shared preferences,
 * then GetData fetches the profile, fills the text views and loads the avatar through getHeadPic.
 * Field buttons launch SetChangeInfoActivity, and onActivityResult writes the returned text into
 * the matching view. Avatar changes run camera or gallery, then optional cropping, a save to the
 * SD card, and the GetImg task, which uploads the file and then updates the user's icon field. The
 * static panelState and the icon field are shared across these steps.
 */
package com.talvoria.qtx.activity.setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qiguolong.myanotation.MyViewAnnotation;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.lockpattern.LockLoginActivity;
import com.talvoria.qtx.activity.login.util.Register;
import com.talvoria.qtx.domains.NormalResultData;
import com.talvoria.qtx.http.HttpUtil;
import com.talvoria.qtx.util.AsynImageLoader;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.FinalTools;
import com.talvoria.qtx.util.Method;
import com.talvoria.qtx.util.ProgressBars;
import com.talvoria.qtx.util.RoundBitmapUtil;
import com.talvoria.qtx.util.SigUtil;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vo.contact.User;
import com.talvoria.qtx.vo.setting.HeadPic;
import com.talvoria.qtx.vo.setting.ListUser1;
import com.talvoria.qtx.vos.BaseInnerAc;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingInfoActivity extends BaseInnerAc {
	/**
	 * Set to the loaded user's icon each time the camera button is pressed, or null if the profile
	 * has not loaded yet.
	 */
	private String realStr;
	/**
	 * type, text and values keep their last assignment between clicks and are passed unchanged to
	 * intentText.
	 */
	private String text;
	private String type;
	private String values;

	private final static String TAG = "SettingInfoActivity";

	public final static int PANEL_STATE_GONE = 0;// 隐藏面板
	public final static int PANEL_STATE_VISIABLE = 1;// 显示面板
	/**
	 * Static, so every instance shares it and it survives activity recreation within the process.
	 * onCreate applies whatever value is stored, so a panel left visible reopens visible.
	 */
	public static int panelState = PANEL_STATE_GONE;

	/**
	 * Request codes are consecutive: choose 16, camera 17, crop 18, text edit 19. onActivityResult
	 * dispatches on these values.
	 */
	private static final int PHOTO_CHOOSE_WITH_DATA = 16;
	private static final int PHOTO_MAKE_WITH_DATA = PHOTO_CHOOSE_WITH_DATA + 1;
	private static final int PHOTO_CUT = PHOTO_MAKE_WITH_DATA + 1;
	private static final int TEXT = PHOTO_CUT + 1;

	ProgressDialog progressDialog;
	ProgressBars progress;

	@MyViewAnnotation
	ImageView imgIcon;
	/**
	 * onClick compares the clicked view by reference against these button fields, so each field
	 * must hold the instance that receives the click.
	 */
	@MyViewAnnotation(click = "onClick")
	Button btnImg, btnPassword, btn_front, btnUsername, btnPostcode, btnPhone, btnFax, btnOfficephone, btnAddress,
			btnQq, btnBirthday, btnAge, btnSignature, btnExit, btnPhoto, btnChoose, btnGender, btnHomephone,
			btnConfirm;
	@MyViewAnnotation
	TextView textCompany, textGender, textRealName, textPost, textPhone, textAddress, textAge, textBirthday,
			textPostcode, textFax, textOfficephone, textHomephone, textQq, textSignature, textUsername;

	@MyViewAnnotation
	RelativeLayout linearlayout0;

	private String icon;
	private User user;

	/**
	 * Empty defaults mean that if the preferences are missing, the profile and update URLs get
	 * empty path segments.
	 */
	private String uid = "";
	private String companykey = "";

	/**
	 * Timestamp-based base name of the last saved avatar file. When empty, GetImgs falls back to
	 * the current icon value.
	 */
	String imageName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabsetting_info);
		setMainTitle("修改资料");
		setRightGone();
		// Preferences must be read before GetData, because its URL and signature are built from
		// companykey and uid.
		companykey = UtilTool.getSharedPre(SettingInfoActivity.this, "users", "companykey", "");
		uid = UtilTool.getSharedPre(SettingInfoActivity.this, "users", "uid", "");
		email = UtilTool.getSharedPre(SettingInfoActivity.this, "users", "email", "");
		// Runs after setContentView because it changes the visibility of linearlayout0 and
		// btn_front.
		switchPanelState();

		progress = new ProgressBars(progressDialog, SettingInfoActivity.this);
		GetData();
	}

	@Override
	public void onClick(View v) {
		// Only shows the photo panel. The photo, choose and exit buttons hide it again.
		if (v == btnImg) {
			panelState = PANEL_STATE_VISIABLE;
			switchPanelState();
		} else if (v == btnPassword) {// 修改密码
			Intent intent = new Intent(SettingInfoActivity.this, LockLoginActivity.class);
			// Opens the lock-pattern screen with index 1 for the password change.
			intent.putExtra("index", 1);
			startActivity(intent);

		} else if (v == btnConfirm) {
			Intent it = new Intent();
			it.setClass(SettingInfoActivity.this, ResettingCode.class);
			this.startActivity(it);
		} else if (v == btnPhoto) {// 拍照
			pickPhotoFromCamera();
			panelState = PANEL_STATE_GONE;
			switchPanelState();

			realStr = user != null ? user.getIcon() : null;

		} else if (v == btnChoose) {// 本地选择图片
			pickPhotoFromGallery();
			panelState = PANEL_STATE_GONE;
			switchPanelState();
		} else if (v == btnExit) {// 关闭修改头像页面
			panelState = PANEL_STATE_GONE;
			switchPanelState();
		} else {
			// Generic field editing. For example, btnPhone sends type "edit", label "手机", key
			// "mobilephone" and the trimmed phone text. The returned key "mobilephone" then routes
			// the result back to textPhone.
			String content = "";
			if (v == btnPostcode) {
				type = "edit";
				text = "邮编";
				values = "postcode";
				content = textPostcode.getText().toString().trim();
			} else if (v == btnPhone) {
				type = "edit";
				text = "手机";
				values = "mobilephone";
				content = textPhone.getText().toString().trim();
			} else if (v == btnAddress) {
				type = "edit";
				text = "住址";
				values = "address";
				content = textAddress.getText().toString().trim();
			} else if (v == btnAge) {
				type = "edit";
				text = "年龄";
				values = "age";
				content = textAge.getText().toString().trim();
			} else if (v == btnUsername) {
				type = "edit";
				text = "用户名";
				values = "username";
				content = textUsername.getText().toString().trim();
			} else if (v == btnBirthday) {
				// Birthday uses type "picker" and gender uses type "gender" instead of "edit", so
				// the child screen can choose its input style.
				type = "picker";
				text = "生日";
				values = "birthday";
				content = textBirthday.getText().toString().trim();
			} else if (v == btnFax) {
				type = "edit";
				text = "传真";
				values = "fax";
				content = textFax.getText().toString().trim();
			} else if (v == btnOfficephone) {
				type = "edit";
				text = "办公电话";
				values = "officephone";
				content = textOfficephone.getText().toString().trim();
			} else if (v == btnHomephone) {
				type = "edit";
				text = "家庭电话";
				values = "homephone";
				content = textHomephone.getText().toString().trim();
			} else if (v == btnQq) {
				type = "edit";
				text = "qq";
				values = "qq";
				content = textQq.getText().toString().trim();
			} else if (v == btnGender) {
				type = "gender";
				text = "性别";
				values = "gender";
				content = textGender.getText().toString().trim();
			} else if (v == btnSignature) {
				type = "edit";
				text = "个性签名";
				values = "signature";
				content = textSignature.getText().toString().trim();
			}

			intentText(type, text, values, content);
		}
	}

	/**
	 * Substitutes the two preference values into the URL path. For example, companykey "abc" and
	 * uid "7" give ".../loadUser/abc/7". The same two values form the signature map given to
	 * appendUrl.
	 */
	private void GetData() {
		String loadUserInfo = "http://203.0.113.10:8889/app/webservice//user/loadUser/{companykey}/{uid}"
				.replace("{companykey}", companykey).replace("{uid}", uid);
		HashMap<String, String> sigParams = new HashMap<String, String>();
		sigParams.put("companykey", companykey);
		sigParams.put("uid", uid);

		FinalTools.getData(true, appendUrl(loadUserInfo, sigParams), null, SettingInfoActivity.this, true,
				new FinalTools.respones() {

					@Override
					public void toDo(String result) {
						// An empty response leaves every view unchanged and skips the avatar load.
						if (!TextUtils.isEmpty(result)) {

							ListUser1 listUser = FastjsonUtil.json2object(result, ListUser1.class);

							// Keeps the parsed user for the camera branch of onClick, which reads
							// its icon.
							user = listUser.getUser();
							user.getRealname();

							textUsername.setText(user.getUsername());// 用户名
							textRealName.setText(user.getRealname().toString());// 真实姓名
							textCompany.setText(user.getCompanykey());// 公司
							textPost.setText(user.getOffer());// 职位
							textPhone.setText(user.getMobilephone());// 手机
							textAddress.setText(user.getAddress());// 地址
							textAge.setText(user.getAge());// 年龄
							textGender.setText(user.getGender());// 性别
							textRealName.setText(user.getRealname());// 真实姓名
							textBirthday.setText(user.getBirthday());// 生日
							textPostcode.setText(user.getPostcode());// 邮编
							textFax.setText(user.getFax());// 传真
							textOfficephone.setText(user.getOfficephone());// 办公电话
							textHomephone.setText(user.getHomephone());// 家庭电话
							textQq.setText(user.getQq());// qq
							textSignature.setText(user.getSignature());// 个性签名

							// Stored for getHeadPic and as the fallback name and value in the
							// upload path.
							icon = user.getIcon();
							getHeadPic();
						}

					}
				});
	}

	/**
	 * Checks connectivity first, then builds the large-image URL from icon. For example, icon
	 * "abc" gives ".../attach/fileabc_l.jpg", with setting_img as the placeholder drawable. A null
	 * or empty icon only shows a toast.
	 */
	private void getHeadPic() {
		Boolean conn = UtilTool.Connectivity(SettingInfoActivity.this);
		if (conn) {
			if (icon != null && !"".equals(icon)) {
				String url = "http://203.0.113.10:8887/attach/file{icon}_l.jpg".replace("{icon}", icon);
				Log.i(TAG, url);
				AsynImageLoader asynImageLoader = new AsynImageLoader();
				asynImageLoader.showImageAsyn(imgIcon, url, R.drawable.setting_img, true);
			} else {
				UtilTool.showToast(SettingInfoActivity.this, "头像加载失败！");
			}
		} else {
			UtilTool.showToast(SettingInfoActivity.this, "暂无网络");
		}
	}

	/**
	 * The four extras are the whole contract with SetChangeInfoActivity. Request code TEXT sends
	 * its reply to the first branch of onActivityResult.
	 */
	private void intentText(String type, String text, String values, String real) {
		Intent intent = new Intent(SettingInfoActivity.this, SetChangeInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putString("text", text);
		bundle.putString("values", values);
		bundle.putString("real", real);
		intent.putExtras(bundle);

		startActivityForResult(intent, TEXT);
	}

	/**
	 * The panel and btn_front always change together. Any value other than the two constants
	 * leaves both as they are.
	 */
	private void switchPanelState() {
		switch (panelState) {
		case PANEL_STATE_GONE:
			linearlayout0.setVisibility(View.GONE);
			btn_front.setVisibility(View.GONE);
			break;
		case PANEL_STATE_VISIABLE:
			linearlayout0.setVisibility(View.VISIBLE);
			btn_front.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 启动相机拍照
	 */
	private void pickPhotoFromCamera() {
		// First tries the launcher activity of one specific camera package, aiming
		// ACTION_IMAGE_CAPTURE at it directly. If that package is not installed, or no activity is
		// found, the generic capture intent is used.
		boolean success = false;
		try {
			PackageInfo pi = getPackageManager().getPackageInfo("com.sec.android.app.camera", 0);
			if (pi.packageName != null) {
				PackageManager pm = getPackageManager();
				Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
				resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				resolveIntent.setPackage(pi.packageName);
				List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);
				ResolveInfo ri = apps.iterator().next();
				if (ri != null) {
					String packageName = ri.activityInfo.packageName;
					String className = ri.activityInfo.name;
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// "android.media.action.IMAGE_CAPTURE"
					ComponentName cn = new ComponentName(packageName, className);
					intent.setComponent(cn);
					startActivityForResult(intent, PHOTO_MAKE_WITH_DATA);
					success = true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			success = false;
		}

		// Generic fallback. If no app handles image capture, ActivityNotFoundException becomes a
		// toast instead of a crash.
		if (!success) {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			try {
				startActivityForResult(intent, PHOTO_MAKE_WITH_DATA);
			} catch (ActivityNotFoundException e) {
				UtilTool.showToast(SettingInfoActivity.this, "请安装相机应用");
			}
		}
	}

	/**
	 * 从相册选择照片
	 */
	private void pickPhotoFromGallery() {
		// Picks from external image storage. The returned URI goes to photoCut under
		// PHOTO_CHOOSE_WITH_DATA.
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, PHOTO_CHOOSE_WITH_DATA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Matches the returned "values" key against the field keys and writes "edidContent" into
		// the matching view. An unknown key changes no view, but the result intent is still set.
		if ((TEXT == requestCode) && (null != data)) {
			String textTitle = data.getStringExtra("values");
			String textContent = data.getStringExtra("edidContent");

			if ("realname".equals(textTitle)) {
				textRealName.setText(textContent);
			} else if ("username".equals(textTitle)) {
				textUsername.setText(textContent);
			} else if ("postcode".equals(textTitle)) {// 邮编
				textPostcode.setText(textContent);
			} else if ("mobilephone".equals(textTitle)) {// 手机
				textPhone.setText(textContent);
			} else if ("address".equals(textTitle)) {// 地址
				textAddress.setText(textContent);
			} else if ("age".equals(textTitle)) {// 年龄
				textAge.setText(textContent);
			} else if ("homephone".equals(textTitle)) {// 家庭电话
				textHomephone.setText(textContent);
			} else if ("birthday".equals(textTitle)) {// 生日
				textBirthday.setText(textContent);
			} else if ("fax".equals(textTitle)) {// 传真
				textFax.setText(textContent);
			} else if ("officephone".equals(textTitle)) {// 办公电话
				textOfficephone.setText(textContent);
			} else if ("qq".equals(textTitle)) {// qq
				textQq.setText(textContent);
			} else if ("gender".equals(textTitle)) {// 性别
				textGender.setText(textContent);
			} else if ("signature".equals(textTitle)) {// 签名
				textSignature.setText(textContent);
			}

			Intent intent = new Intent();
			intent.putExtra("info", "info");
			setResult(RESULT_CANCELED, intent);
		}

		// Runs after the TEXT branch as well. The switch has no TEXT case, so a text result only
		// updates views; any non-OK result is just logged.
		if (resultCode != RESULT_OK) {
			Log.d("LL", "error 1");
		} else
			switch (requestCode) {
			case PHOTO_CHOOSE_WITH_DATA:// 本地选择照片
				Uri uri = data.getData(); // 得到照片的uri路径
				photoCut(uri); // 截取图像
				break;
			case PHOTO_MAKE_WITH_DATA:// 拍照的保存
				// The camera returns a thumbnail in the "data" extra. If the intent also carries a
				// URI, that image goes to cropping instead.
				Bitmap photo = data.getParcelableExtra("data");
				if (photo != null) {
					System.out.println("开始点我截图片啦1！！！！！！！！！！！！");
					if (data.getData() == null) {
						try {
							imageName = Method.getTS() + "";// 默认前缀为拍照时间戳
							// 先将图片保存低分辨率的图片内存卡的ihealth目录
							if (Method.isHaveSdcard()) {
								// Center crop of 100x100. For a 200x160 thumbnail, x = 100-50 = 50
								// and y = 80-50 = 30. A thumbnail smaller than 100 on either side
								// makes createBitmap throw, which the catch turns into the "截取失败"
								// toast.
								Method.saveMyBitmap_low(imageName,
										Bitmap.createBitmap(photo, photo.getWidth() / 2 - 50, photo.getHeight() / 2
												- 50, 100, 100));
								RoundBitmapUtil rb = new RoundBitmapUtil();
								imgIcon.setImageBitmap(rb.toRoundBitmap(Bitmap.createBitmap(photo, photo.getWidth() / 2
										- 50, photo.getHeight() / 2 - 50, 100, 100)));
								// The upload starts only after the file is saved, because GetImgs
								// reads it from the SD card by imageName.
								new GetImg().execute();
							} else {
								UtilTool.showToast(SettingInfoActivity.this, "没有SD卡");
							}
						} catch (Exception e) {
							UtilTool.showToast(SettingInfoActivity.this, "截取失败");
							break;
						}
					} else {
						photoCut(data.getData()); // 截取图像
					}
					System.out.println("开始点我截图片啦2！！！！！！！！！！！！");
				} else {
					UtilTool.showToast(SettingInfoActivity.this, "拍照失败");
				}
				// Cleared after every successful camera result, whether or not the photo was
				// usable.
				Method.isFristIntoUserInfo = false;
				break;
			case PHOTO_CUT:// 图像截取
				// Cropped results arrive as a bitmap in the extras, 64x64 as requested by
				// photoCut.
				Bundle extras = data.getExtras();
				photo = null;
				if (extras != null) {
					photo = (Bitmap) extras.getParcelable("data"); // 取出回传的数据
				}
				if (photo != null) {
					try {
						imageName = Method.getTS() + "";// 默认前缀为拍照时间戳
						// 先将图片保存低分辨率的图片内存卡的ihealth目录
						if (Method.isHaveSdcard()) {
							Method.saveMyBitmap_low(imageName, photo);
							RoundBitmapUtil rb = new RoundBitmapUtil();
							imgIcon.setImageBitmap(rb.toRoundBitmap(photo));
							new GetImg().execute();
						} else {
							UtilTool.showToast(SettingInfoActivity.this, "没有SD卡");
						}
					} catch (Exception e) {
						UtilTool.showToast(SettingInfoActivity.this, "截取失败");
					}
				} else {
					UtilTool.showToast(SettingInfoActivity.this, "不能获取照片");
				}
				break;
			}
	}

	/**
	 * 裁切图片
	 * 
	 * @param uri
	 */
	public void photoCut(Uri uri) {
		// Requests a square 1:1 crop scaled to 64x64. With return-data true, the bitmap comes back
		// in the result extras rather than as a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 64);
		intent.putExtra("outputY", 64);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_CUT);
	}

	/**
	 * onPreExecute shows progress, doInBackground uploads the file and then submits the icon
	 * field, and onPostExecute reports the server tip.
	 */
	private class GetImg extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			progress.setProgressBar();
		}

		@Override
		protected String doInBackground(Void... params) {
			String json = GetImgs();
			String icons = "";
			// 判断获取接口是否为空
			if (json == null || json.equals("")) {
				icons = icon;
			} else {
				HeadPic datas = FastjsonUtil.json2object(json, HeadPic.class);
				// Only error "0" with a non-empty icon updates icons. The first 12 characters of
				// the returned icon are dropped; for a 15-character value, the last 3 remain.
				if ("0".equals(datas.getError())) {
					if (!"".equals(datas.getIcon())) {
						Log.i(TAG, "--------------------------------------" + datas.getIcon().substring(12, datas.getIcon().length()));
						icons = datas.getIcon().substring(12, datas.getIcon().length());
						// Written on the background thread and read in onPostExecute for the
						// result intent.
						icon = icons;
					}
				}
			}
			// Empty icons make GetUser return "" without a request, which onPostExecute reports as
			// an upload failure.
			String getJson = GetUser(icons);

			progress.delProgressBar();
			return getJson;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == null || "".equals(result)) {
				UtilTool.showToast(SettingInfoActivity.this, "上传失败，请重试");
			} else {
				NormalResultData data = FastjsonUtil.json2object(result, NormalResultData.class);
				UtilTool.showToast(SettingInfoActivity.this, data.getTip());
				// On success, the caller receives the new icon in the "icon" extra, with result
				// code RESULT_CANCELED.
				if ("0".equals(data.getError())) {
					Intent intent = new Intent();
					intent.putExtra("icon", icon);
					setResult(RESULT_CANCELED, intent);
				}
			}
		}
	}

	/**
	 * Shared only by GetImgs. GetUser and GetPassWd declare their own local json.
	 */
	private String json;

	// 上传头像图片
	private String GetImgs() {
		// Without a saved photo name, the current icon is used as the file base name, giving
		// /mnt/sdcard/ihealth/<name>.png.
		if (imageName.equals("")) {
			imageName = icon;
		}
		String newName = imageName + ".png";
		File file = new File("/mnt/sdcard/ihealth/" + imageName + ".png");
		json = null;
		try {
			// 获取sig
			Map<String, String> sigparamMap = new HashMap<String, String>();
			sigparamMap.put("saveUserIcon", "saveUserIcon123");
			String sig = SigUtil.generateSig(sigparamMap);

			String loadUrl = "http://203.0.113.10:8889/app/webservice/user/saveUserIcon?sig={sig}".replace("{sig}", sig);
			json = HttpUtil.postFile(loadUrl, file, newName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Writes the icon to preferences before the request, so the preference changes even when the
	 * request then fails. Sends field "icon" with the new value, returns "" for an empty icon and
	 * null on IOException.
	 */
	private String GetUser(String icon) {
		String json = null;
		if (!"".equals(icon)) {
			try {
				Log.i(TAG, "+++++++++++++++++++++++++++++++++++++++++++++++++" + icon);
				UtilTool.setSharedPre(SettingInfoActivity.this, "users", "icon", icon);
				HashMap<String, String> sigParams = new HashMap<String, String>();
				sigParams.put("companykey", companykey);
				sigParams.put("uid", uid);

				String loadUnread = "http://203.0.113.10:8889/app/webservice/user/updateLimitField/{companykey}/{uid}"
						.replace("{companykey}", companykey).replace("{uid}", uid);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("field", "icon");
				params.put("fieldvalue", icon);
				json = HttpUtil.getUrlWithSig(loadUnread, params, sigParams);

			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			json = "";
		}
		return json;
	}

	/**
	 * Produces the same result intent as the TEXT branch of onActivityResult.
	 */
	private void backResult() {
		Intent intent = new Intent();
		intent.putExtra("info", "info");
		setResult(RESULT_CANCELED, intent);
	}

	String email = "";
	/**
	 * Filled when the dialog is confirmed and read later by GetPassWd on the background thread.
	 */
	String revise_old01 = "";
	String revise_new01 = "";
	String revise_again01 = "";

	private void dialogpasswd() {
		System.out.println("email  " + email);
		View view = getLayoutInflater().inflate(R.layout.revise_password, null);
		final EditText revise_old = (EditText) view.findViewById(R.id.revise_old);
		final EditText revise_new = (EditText) view.findViewById(R.id.revise_new);
		final EditText revise_again = (EditText) view.findViewById(R.id.revise_again);
		AlertDialog.Builder builder = new AlertDialog.Builder(SettingInfoActivity.this);
		// The positive button is labelled "取消" and only dismisses. The negative button, labelled
		// "确定", validates the input and submits.
		builder.setTitle("修改密码").setView(view).setPositiveButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setNegativeButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				revise_old01 = revise_old.getText().toString().trim();
				revise_new01 = revise_new.getText().toString().trim();
				revise_again01 = revise_again.getText().toString().trim();

				// Starts the request only when both new entries match and a network is active.
				// Otherwise a toast explains why.
				if (revise_new01.equals(revise_again01) && revise_new01 != null) {
					ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isAvailable()) {
						new GetDatas().execute();
						dialog.dismiss();
					} else {
						UtilTool.showToast(SettingInfoActivity.this, "没有网络");
					}

				} else {
					UtilTool.showToast(SettingInfoActivity.this, "两次密码不一致");
				}

			}
		}).create().show();

	}

	private String GetPassWd() {
		String json = null;
		try {
			// Each value passes through Uri.encode so that reserved characters survive in the
			// query string. For example, "a b@x" becomes "a%20b%40x".
			String loadAllDiscuss = "http://203.0.113.10:8889/app/webservice/user/updatePasswd?email={email}&oldpasswd={oldpasswd}&newpasswd={newpasswd}"
					.replace("{email}", Uri.encode(email)).replace("{oldpasswd}", Uri.encode(revise_old01))
					.replace("{newpasswd}", Uri.encode(revise_new01));
			HashMap<String, String> sigParams = new HashMap<String, String>();
			// The signature map reuses the keys companykey and uid but holds the email and the old
			// password.
			sigParams.put("companykey", email);
			sigParams.put("uid", revise_old01);

			System.out.println("sigParams   " + sigParams.keySet());
			json = HttpUtil.getUrlWithSig(loadAllDiscuss, sigParams);
			System.out.println("json   " + json);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("commentUrl   " + json);
		return json;
	}

	/**
	 * The freshly created Register is replaced by the parsed object.
	 */
	private Register GetJson(String json) {

		Register register = new Register();
		register = FastjsonUtil.json2object(json, Register.class);
		System.out.println("votes    " + register);
		return register;
	}

	private class GetDatas extends AsyncTask<Void, Void, Register> {

		@Override
		protected void onPreExecute() {
			progress.setProgressBar();
		}

		@Override
		protected Register doInBackground(Void... arg0) {
			// Chains the request and the parsing on the background thread. onPostExecute then
			// shows "修改成功" for error "0", or the server tip otherwise.
			Register getJson = GetJson(GetPassWd());
			progress.delProgressBar();
			System.out.println("按发票阿的合法");

			return getJson;

		}

		@Override
		protected void onPostExecute(Register result) {
			super.onPostExecute(result);
			if (result.getError().equals("0")) {
				UtilTool.showToast(SettingInfoActivity.this, "修改成功");
			} else {
				UtilTool.showToast(SettingInfoActivity.this, result.getTip());
			}

		}
	}

}
