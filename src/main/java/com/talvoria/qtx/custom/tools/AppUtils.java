/*
 * Static helpers for an Android app cover unit conversion and screen metrics, bitmap compression
 * and QR code rendering, toasts and keyboard control, clickable text spans, help, call and logout
 * dialogs, and notification sound or vibration picked from quiet-hours preferences. Shared static
 * state ties them together: initScreenSize fills screenWidth, screenHeight and density, which
 * dpToPx, pxToDp and the help dialog read, and appContext must be set before showToastWithDuration
 * or runOnUiThread first builds the main-thread handler. Camera scanning runs
 * requestCameraPermission, then openCamera, then DecoderActivity for a result. Help dialogs run
 * showGuideIfNeeded or showUsageGuide into showHelpDialogWithButtons, which stores a per-key flag
 * in SharedPreferences once a button is tapped.
 */
package com.talvoria.qtx.custom.tools;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.zxing.MultiFormatWriter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.colleague.text.ClickableLinkSpan;
import com.talvoria.qtx.activity.colleague.text.ColoredLinkSpan;
import com.talvoria.qtx.activity.sys.DecoderActivity;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.activity.user.LoginActivity;
import com.talvoria.qtx.custom.ActivityLinkSpan;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.widget.pager.ImagePagerAdapter;
import com.talvoria.qtx.model.CompanyBean;
import com.talvoria.qtx.service.FixUserInfoService;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
	/**
	 * Density that pxCache entries were computed with; dpToPx compares it with the current density
	 * on every call.
	 */
	private static float lastDensity;
	/**
	 * Maps a dp value to its rounded pixel count for lastDensity, and is emptied whenever density
	 * changes.
	 */
	private static Map<Float, Integer> pxCache = new HashMap<Float, Integer>();
	
	
	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. dp 3 at density 1.5 gives
	 * 4.5 + 0.5 = 5.0, so 5. While density is still 0 because initScreenSize has not run, every dp
	 * maps to 0.
	 */
	public static int dpToPx(float dp) {
		if (0 == dp) {
			return 0;
		}
		
		if(density != lastDensity){
			lastDensity = density;
			pxCache.clear();//分辨率被改变，可能是显示模式改变，需要清空缓存
		}
		
		// Keys are boxed Floats compared by value, so 8f and 8.0f share one entry.
		Integer value = pxCache.get(dp);
		if(value == null){
			value = (int) (dp * density + 0.5f);
			pxCache.put(dp, value);
		}
		
		return value;
	}
	
	/**
	 * Lazily calls initScreenSize while the width is still 0, which also sets screenHeight and
	 * density as a side effect.
	 */
	public static int getScreenWidth(Activity a){
		if(screenWidth == 0){
    		AppUtils.initScreenSize(a);
    	}
		return screenWidth;
	}
	
	/**
	 * Uses scaledDensity from the given context, which includes the user's font scale, rather than
	 * the cached density field.
	 */
	public static int spToPx(Context context,float sp) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scale + 0.5f);
	}

	/**
	 * 返回视图测量的高
	 */
	public static int measureHeight(View view) {
		// UNSPECIFIED specs let the view report its own desired size with no parent constraint, so
		// the view must already have its content and layout params set.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthMeasureSpec, heightMeasureSpec);
		return view.getMeasuredHeight();
	}

	/**
	 * These three are written only by initScreenSize and stay 0 until it runs.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static float density;
	/**
	 * Created lazily and configured once by toPinyin, then reused for every later call.
	 */
	public static HanyuPinyinOutputFormat pinyinFormat;

	/**
	 * Encodes the bitmap once as PNG, decodes it back, then re-encodes that copy as JPEG, lowering
	 * quality by 10 each pass (90, 80 and so on down to 10) while the output exceeds the size
	 * limit.
	 */
	public static Bitmap compressBitmap(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int options = 100;
		image.compress(Bitmap.CompressFormat.PNG, 100, baos);

		Bitmap bitmap = BitmapFactory
				.decodeStream(new ByteArrayInputStream(baos.toByteArray()));

		// Integer division means the loop stops at 17407 bytes, since 17407 / 1024 = 16, and keeps
		// going from 17408 bytes upward.
		while (baos.toByteArray().length / 1024 > 16) {
			baos.reset();
			options -= 10;
			if (options <= 0) {
				break;
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}

		ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(bais);

		return bitmap;
	}

	/**
	 * 根据两个位图生成一张新的位图合并的Bitmap,
	 * newBitmap缩放后绘制在background的中心
	 */
	private static Bitmap overlayBitmap(Bitmap background, Bitmap newBitmap) {
		// A null or zero-size background yields null. A null or zero-size overlay returns the
		// background unchanged rather than a copy.
		if (background == null) {
			return null;
		}
		if (newBitmap == null) {
			return background;
		}

		int bgWidth = background.getWidth();
		int bgHeight = background.getHeight();

		int newWidth = newBitmap.getWidth();
		int newHeight = newBitmap.getHeight();

		if (bgWidth == 0 || bgHeight == 0) {
			return null;
		}

		if (newWidth == 0 || newHeight == 0) {
			return background;
		}

		// Scales the overlay so that it is one fifth of the background's width. For example, a 500
		// px background and a 200 px logo give 500 / 5 / 200 = 0.5, so the logo is drawn 100 px
		// wide.
		float scale = 1f * bgWidth / 1 / 5 / newWidth;

		Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);

		try {
			Canvas canvas = new Canvas(newmap);
			// draw elements onto canvas.
			canvas.drawBitmap(background, 0f, 0f, null);
			// Scaling is done around the background's centre, so the overlay, which is placed at
			// centred coordinates next, stays centred after it shrinks.
			canvas.scale(scale, scale, bgWidth / 2, bgHeight / 2);
			canvas.drawBitmap(newBitmap, (bgWidth - newWidth) / 2,
					(bgHeight - newHeight) / 2, null);

			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		} catch (Exception e) {
			// Any drawing exception makes the method return null instead of a partly drawn bitmap.
			e.getStackTrace();
			return null;
		}

		return newmap;
	}


	/**
	 * 获取View按指定宽高绘制的图片
	 */
	public static Bitmap getViewBitmap2(View view, int w, int h) {
		// The view's focus, pressed state, drawing-cache flag, cache background colour and alpha
		// are adjusted for the capture. All except focus and pressed state are restored on both
		// the failure and the success path.
		if (view == null) {
			return null;
		}

		Bitmap bitmap = null;

		view.clearFocus();
		view.setPressed(false);

		boolean willNotCache = view.willNotCacheDrawing();
		view.setWillNotCacheDrawing(false);

		int color = view.getDrawingCacheBackgroundColor();
		view.setDrawingCacheBackgroundColor(0);

		// A non-zero previous cache colour means any existing cache was built with that
		// background, so it is discarded and rebuilt with colour 0.
		if (color != 0) {
			view.destroyDrawingCache();
		}

		float alpha = view.getAlpha();
		view.setAlpha(1.0f);
		// Measures and lays the view out at exactly w by h at the origin. This replaces the view's
		// current layout until its parent next lays it out.
		view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, w, h);
		view.buildDrawingCache();
		Bitmap cacheBitmap = view.getDrawingCache();
		if (cacheBitmap == null) {
			Log.e("view.ProcessImageToBlur", "failed getViewBitmap(" + view
					+ ")", new RuntimeException());
			view.setAlpha(alpha);
			view.setWillNotCacheDrawing(willNotCache);
			view.setDrawingCacheBackgroundColor(color);
			return null;
		}

		// Copies the cache bitmap before destroyDrawingCache below releases the cache, so the
		// returned bitmap outlives it.
		bitmap = Bitmap.createBitmap(cacheBitmap);

		view.setAlpha(alpha);
		view.destroyDrawingCache();
		view.setWillNotCacheDrawing(willNotCache);
		view.setDrawingCacheBackgroundColor(color);

		return bitmap;
	}

	/**
	 *生成二维码, 默认错误修正级别为L表示低                   
	 * 
	 * @param text 要生成二维码的字符串 	
	 * @param size 二维码的尺寸                              
	 * @param logo 不为null表示logo叠加到二维码中心。                    
	 * @return 二维码图片 
	 */
	public static Bitmap createQrCode(String text, int size, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel errorCorrectionLevel,Bitmap logo,boolean withMargin) throws com.google.zxing.WriterException {

		// Only two hints are set: UTF-8 so that non-ASCII text encodes correctly, and the error
		// correction level, falling back to L when null is passed.
		Map<com.google.zxing.EncodeHintType, Object> hints = new Hashtable<com.google.zxing.EncodeHintType, Object>();

		// 指定编码方式
		hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
		// 指定纠错等级
		hints.put(com.google.zxing.EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel == null?com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.L:errorCorrectionLevel);
		// ZXing produces a size by size matrix that includes its default quiet-zone margin.
		com.google.zxing.common.BitMatrix matrix = new MultiFormatWriter().encode(text,
				com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints);
		
		// Without a margin the matrix is cropped to its dark modules, so the bitmap ends up
		// smaller than the requested size.
		if(!withMargin){
			// 去掉白边
			matrix = trimBitMatrix(matrix);
		}
		
		int width = matrix.getWidth();
		int height = matrix.getHeight();

		// 二维矩阵转为一维像素数组,也就是一直横着排了
		int[] pixels = new int[width * height];
		// Flattens the matrix row by row into opaque black for set modules and opaque white for
		// others. For example, with width 200 the module at x 3, y 2 lands at index 2 * 200 + 3 =
		// 403.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = 0xff000000;
				} else {
					pixels[y * width + x] = 0xffffffff;
				}
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		// Without a logo the plain code is returned. Otherwise overlayBitmap draws the logo at one
		// fifth of the code's width over its centre.
		if(logo == null){
			return bitmap;
		}
		
		//logo叠加到二维码中心
		return AppUtils.overlayBitmap(bitmap, logo);
	}
	
	public static SpannableString createLinkSpan(Activity a,String varifyCode,String linkName) {
		// The span covers the whole link text, from index 0 to its length.
		SpannableString str = new SpannableString(linkName);
		ActivityLinkSpan span = new ActivityLinkSpan(a,varifyCode,linkName);
		str.setSpan(span, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 根据实际情况
																				// 控制作用区域
		return str;
	}
	
	public static com.google.zxing.common.BitMatrix trimBitMatrix(com.google.zxing.common.BitMatrix matrix){
		// ZXing's enclosing rectangle is an array of left, top, width and height around all set
		// bits. The loop copies that region into a new matrix whose origin is the rectangle's
		// top-left corner.
		int []arr = matrix.getEnclosingRectangle();
		int width = arr[2];
		int height = arr[3];
		
		com.google.zxing.common.BitMatrix newMatrix = new com.google.zxing.common.BitMatrix(width, height);
		newMatrix.clear();
		for(int y = 0; y < height; y++){
			for(int x = 0; x<width;x++){
				if(matrix.get(arr[0] + x, arr[1] + y)){
					newMatrix.set(x, y);
				}
			}
		}
		
		return newMatrix;
	}

	/**
	 * 格式化文件大小
	 *
	 * @param size 以KB为单位的大小
	 */
	public static String formatFileSize(double size) {
		// The input is in KB. Values below 1024 print as the raw double, e.g. 512.0KB. Larger
		// values are divided and rounded up to two decimals, e.g. 2049 KB gives 2.0009765625,
		// which becomes 2.01MB.
		if (size < 1024) {
			return size + "KB";
		} else if (size >= 1024 && size < 1024 * 1024) {
			double value = new BigDecimal(size / 1024).setScale(2, BigDecimal.ROUND_CEILING).doubleValue();
			return value + "MB";
		} else if (size >= 1024 * 1024) {
			double value = new BigDecimal(size / (1024 * 1024)).setScale(2, BigDecimal.ROUND_CEILING).doubleValue();
			return value + "GB";
		}
		// Reached only for NaN, which fails every comparison above.
		return null;
	}

	public static boolean isEmpty(List list) {
		return list == null || list.size() == 0;
	}
	
	/**
	 * Divides by the cached density, so initScreenSize must have run first. Rounds to nearest,
	 * e.g. 45 px at density 3 gives 15.
	 */
	public static int pxToDp(float px) {
		final float scale = density;
		return (int) (px / scale + 0.5f);
	}

	public static int getScreenHeight(Activity a) {
		if(screenHeight == 0){
    		AppUtils.initScreenSize(a);
    	}
		return screenHeight;
	}

	public static int measureWidth(View view) {
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthMeasureSpec, heightMeasureSpec);
		return view.getMeasuredWidth();
	}

	/* 通过实际打开相机来检测是否有相机权限 */
	@SuppressWarnings("deprecation")
	private static void openCamera(Activity a, ResultCallback callback) {
		// The camera counts as open only if Camera.open returned an instance and startPreview did
		// not throw. This probes whether camera access actually works, even when the permission is
		// granted.
		boolean open = false;
		Camera camera = null;
		try {
			camera = Camera.open();
			if (camera != null) {
				camera.startPreview();
				open = true;
			}
		} catch (Exception e){
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
		finally {
			// The probe camera is always released in finally so that DecoderActivity can open the
			// camera itself.
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}

		if (!open) {
			AppUtils.showToast(a, "您拒绝了相机使用权限，请查看系统设置");
			if(callback != null)
				callback.onError("error_permission");
		}else{
			// The scan result comes back through the activity's onActivityResult with
			// AppEnvironment.requestCodeScan. The boolean only tells DecoderActivity whether a
			// callback was supplied. This method calls onError only on failure and never calls
			// onSuccess.
			a.startActivityForResult(DecoderActivity.createIntent(a,callback != null),AppEnvironment.requestCodeScan);
		}
	}
	
	/**
	 * Reads the MAC from the current Wi-Fi connection info through WifiManager.
	 */
	public static String getMacAddress2(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// 获取当前正在使用的wifi连接
		WifiInfo wInfo = wifi.getConnectionInfo();
		// 返回 MAC地址
		return wInfo.getMacAddress();
	}

	/**
	 * Performs blocking network I/O on the calling thread. An IOException returns null, and so
	 * does data that BitmapFactory cannot decode. The stream is closed in finally whether or not
	 * decoding succeeds.
	 */
	public static Bitmap loadBitmapFromUrl(String url) {
		try {
			URL u = new URL(url);
			InputStream is = u.openStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
		return null;
	}

	public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
		return pi.versionName;
	}

	public static void copyToClipboard(final Context a, String text) {
		ClipboardManager clipboard = (ClipboardManager) a
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip's label and its content are both set to the copied text.
		ClipData clip2 = ClipData.newPlainText(text,text);
		clipboard.setPrimaryClip(clip2);
	}

	public static SpannableString createColleagueNameSpan(
			Context context, String linkName,String openid) {
		// The ClickableLinkSpan spans the whole name.
		SpannableString str = new SpannableString(linkName);
		ClickableLinkSpan span = new ClickableLinkSpan(context, linkName, openid);

		str.setSpan(span, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 根据实际情况
																				// 控制作用区域
		return str;
	}

	public static SpannableString createColleagueSpan(Context context,
			String linkName,String openid) {
		// Same shape as createColleagueNameSpan, but it applies a ColoredLinkSpan over the whole
		// name.
		SpannableString str = new SpannableString(linkName);
		ColoredLinkSpan span = new ColoredLinkSpan(context, linkName, openid);

		str.setSpan(span, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 根据实际情况
																				// 控制作用区域
		return str;
	}

	public static String getStringRes(Context c, int res) {
		return c.getResources().getString(res);
	}

	/**
	 * A null context is ignored. A null or empty message is replaced by a fixed fallback text, so
	 * a toast is still shown.
	 */
	public static void showMessage(Context c, String info) {
		if(c!=null){
			showToastWithDuration(c, TextUtils.isEmpty(info)?"数据异常":info, Toast.LENGTH_SHORT);
		}

	}

	@Deprecated
	public static String formatDecimalDeprecated(Object value, String pattern) {
		return formatDecimal(value,pattern);
	}

	/**
	 * 格式化小数
	 *
	 * @param value
	 *            double/BigDecimal
	 * @param pattern
	 *            格式, 如"0.00"保留2位小数
	 * @return
	 */
	public static String formatDecimal(Object value, String pattern) {
		// DecimalFormat accepts any Number and rounds half-even by default. For example, 3.14159
		// with "0.00" gives "3.14". Non-numeric objects make format throw
		// IllegalArgumentException.
		return new java.text.DecimalFormat(pattern).format(value);
	}

	public static String toPinyin(String str) {
		// The shared format yields upper-case syllables without tone marks and writes ü as v.
		if(pinyinFormat == null){
			pinyinFormat = new HanyuPinyinOutputFormat();
			pinyinFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE);
			pinyinFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
			pinyinFormat.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);
		}
		String result = "";
		try {
			// Builds the result one character at a time. For example, a Chinese character followed
			// by "a1" yields its syllable followed by "A1".
			for (int i = 0; i < str.length(); i++) {
				String pinyin;
				String chart = String.valueOf(str.charAt(i));
				// Only chars U+4E00 to U+9FA5 are converted, using element 0 of the returned
				// array; others are upper-cased. Returns null if BadHanyuPinyinOutputFormatCombination is thrown.
				if (chart.matches("[\\u4E00-\\u9FA5]+")) {// 如果是中文字符
					pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(str.charAt(i), pinyinFormat)[0];
				} else {
					pinyin = String.valueOf(str.charAt(i)).toUpperCase();// 字母全部转为大写
				}
				result += TextUtils.isEmpty(pinyin) ? "" : pinyin;
			}
			return result;
		} catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
		return null;
	}

	public static String getDeviceId2(Context context) {
		// Two distinct marker strings separate a missing READ_PHONE_STATE permission from an
		// exception thrown by TelephonyManager.
		if(android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
				!=PackageManager.PERMISSION_GRANTED){
			return "unKnownPermissionDenied";
		}

		try{
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		}catch(Exception e){
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
		return "unknownException";
	}

	public static void initScreenSize(Activity a){
		// Display.getSize gives the application display area in pixels, while density comes from
		// the display metrics. A changed density makes the next dpToPx call clear its cache.
		DisplayMetrics dm = new DisplayMetrics();
		Display display = a.getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;
		density = dm.density;
	}

	public static void hideKeyboard(Activity a){
		InputMethodManager imm = (InputMethodManager) a
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// softInputMode holds both state and adjust bits, so this skip applies only when the mode
		// equals STATE_HIDDEN exactly. Hiding also needs a focused view to supply the window
		// token, so nothing happens without focus.
		if (a.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (a.getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(a.getCurrentFocus()
						.getWindowToken(), 0);
			}
		}
	}

	public static void showKeyboard(Context context, View v) {
		// Focus is requested before showing because the input method attaches to the focused view.
		// SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
		v.requestFocus();
		v.requestFocusFromTouch();
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}
	/**
	 * 打开拨号界面
	 *
	 * @param context
	 * @param phoneNum
	 */
	public static void dialPhone(Context context, String phoneNum) {
		// ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
		// needed. Exceptions such as having no dialer app are printed and then swallowed.
		Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri
				.parse("tel:" + phoneNum));
		try {
			context.startActivity(callIntent);
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
	}

	public static int getStatusBarHeight(Activity a) {
		try {
			// Reads the status bar height id reflectively from the platform's internal dimen
			// class. If that fails, the fallback returns the top of the window's visible frame,
			// which can be 0 before layout or in fullscreen.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object obj = clazz.newInstance();
			int resId = (Integer) clazz.getField("status_bar_height").get(obj);
			return a.getResources().getDimensionPixelSize(resId);
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			// 反射失败时取窗口可见区域的顶部
			Rect rect = new Rect();
			a.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			return rect.top;
		}
	}

	/**
	 * Null contexts are ignored here, unlike in showToastWithDuration.
	 */
	public static void showToast(Context context, String content){
		if(context != null){
			showToastWithDuration(context, content,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Shared by showToastWithDuration and runOnUiThread, and created lazily on appContext's main
	 * looper, so appContext must already be set.
	 */
	static Handler handler;
	/**
	 * One Toast is reused for every message, so a new message replaces the text and duration of
	 * the current toast instead of queueing behind it. The toast keeps the context it was first
	 * created with.
	 */
	private static Toast toast;

	/**
	 * 带时长的
	 */
	public static void showToastWithDuration(final Context context, String content, final int duration){
		if(handler == null){
			handler = new Handler(appContext.getMainLooper());
		}
		// Posting to the main-thread handler lets this method be called from any thread.
		handler.post(()->{
			if(toast==null){
				toast =  Toast.makeText(context, content, duration);
            }else{
				toast.setText(content);
				toast.setDuration(duration);
            }
			toast.show();
		});
	}

	/**
	 * Gson instance whose dates serialise and parse with the pattern yyyy-MM-dd HH:mm:ss.
	 */
	public static final com.google.gson.Gson dateFormatter = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	public static void sendSms(Context context, String receiverPhoneType,String number) {
		// A phone type of "0" blocks the action with a toast. Any other value, including null,
		// opens the SMS composer for the number with an empty body.
		if ("0".equals(receiverPhoneType)) {
			AppUtils.showToast(context, "该用户电话设置为保密");
			return;
		}
		Uri uri = Uri.parse("smsto:" + number);
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", "");
		context.startActivity(it);
	}

	public static void moveCursorToEnd(EditText editText){
		Editable etext = editText.getText();
		// The cursor moves only when the text is Spannable, which an EditText's Editable normally
		// is.
		if(etext instanceof Spannable) {
			Selection.setSelection((Spannable) etext, etext.length());
		}
	}

	public static void toggleKeyboard(EditText editText,boolean isOpen){
		// toggleSoftInput flips the keyboard's current state, so calling with true while the
		// keyboard is already visible hides it. The close path hides the keyboard through the
		// field's window token.
		if(isOpen){
			editText.requestFocus();
			InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}else{
			InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Always posts, even when already on the main thread, so r runs later rather than inline.
	 */
	public static void runOnUiThread(Runnable r) {
		if(handler == null){
			handler = new Handler(appContext.getMainLooper());
		}
		handler.post(r);
	}

	/**
	 * Application context whose main looper backs the shared handler. It must be assigned before
	 * the first toast or runOnUiThread call.
	 */
	public static Context appContext;
	/**
	 * Only warms the image loader's cache with the organisation's start-page image. The listener
	 * just logs each stage, and no bitmap is kept here.
	 */
	public static void loadStartPageImage(){
		if(AppEnvironment.getCurrentUser() == null) return;
		CompanyBean mybean = AppEnvironment.getCurrentUser().getMrOrg();
		if (mybean != null && !TextUtils.isEmpty(mybean.getDiy_pic_())) {
			String fileUrl = UrlConfig.resolveStaticUrl(mybean.getDiy_pic_());
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(fileUrl,new com.nostra13.universalimageloader.core.listener.ImageLoadingListener(){
				@Override
				public void onLoadingStarted(String s, View view) {
					AppLog.info("start page image start cache");
				}

				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {
					AppLog.info("start page image  cache complete");
				}

				@Override
				public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
					AppLog.info("start page image start failed");
				}

				@Override
				public void onLoadingCancelled(String s, View view) {
					AppLog.info("start page image  cache canceled");
				}
			});
		}
	}

	public static void setDebugMode(boolean debugMode) {
		// Image loader logging is switched off whatever the flag is. The flag itself goes to
		// AppLog and UrlConfig.
		com.nostra13.universalimageloader.utils.L.writeLogs(false);
		AppLog.debugEnabled = debugMode;
		UrlConfig.debugEnabled = debugMode;
	}

	/**
	 * Returns 0 inside an enabled quiet window or when neither flag is set. Otherwise it returns 3
	 * when both config_no_voice and config_no_shock are true, 1 for no_voice alone and 2 for
	 * no_shock alone.
	 */
	public static int getNotDisturbMode(Context context) {
		 Prefs prefs = new Prefs(context,"system_config");
		boolean notDisturb = prefs.getBoolean("config_not_disturb",false);
		boolean noVoice = prefs.getBoolean("config_no_voice",true);
		boolean noShock = prefs.getBoolean("config_no_shock",true);
		String startTimeStr = prefs.getString("config_not_disturb_start_time","00:00");
		String endTimeStr = prefs.getString("config_not_disturb_end_time","00:00");

		Date current = new Date();
		Date start = null;
		Date end = null;
		try {
			// Today's date in yyyyMMdd form is joined with the stored HH:mm time, so start and end
			// are both times on today's date.
			start = DateUtils.parseDate(DateUtils.formatDate(current,"yyyyMMdd") + startTimeStr,"yyyyMMddHH:mm");
		} catch (ParseException e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
		try {
			end = DateUtils.parseDate(DateUtils.formatDate(current,"yyyyMMdd") + endTimeStr,"yyyyMMddHH:mm");
		} catch (ParseException e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
		// A window crossing midnight, such as the reset values 22:00 to 07:00, has its start moved
		// back a day before the end time, or its end moved forward a day after it, so start is
		// never after end. With the 00:00 defaults start equals
		// end and the window is a single instant.
		if(start.getTime()>end.getTime()){
			//保证start<=end
			Calendar calendar = Calendar.getInstance();
			// Worked example for 22:00 to 07:00. At 23:30 the current time is past today's 07:00,
			// so end becomes 07:00 tomorrow. At 06:00 it is before end, so start becomes 22:00
			// yesterday. Either way the current time falls inside the window.
			if(current.getTime()<=end.getTime()){
				calendar.setTime(start);
				calendar.add(Calendar.DAY_OF_YEAR,-1);
				start = calendar.getTime();
			}else{
				calendar.setTime(end);
				calendar.add(Calendar.DAY_OF_YEAR,1);
				end = calendar.getTime();
			}
		}
		//判断静默时间
		if(notDisturb && current.getTime()>=start.getTime() && current.getTime()<=end.getTime()){
			return 0;
		}
		//判断静音静默
		if(noVoice && noShock){
			return 3;
		}
		if(noVoice){
			return 1;
		}
		if(noShock){
			return 2;
		}
		return 0;
	}

	/**
	 * Only one help dialog exists at a time. Showing a new one dismisses any that is still
	 * visible.
	 */
	static Dialog dialog;
	/**
	 * Indicator dots of the most recent help dialog, read by its page-change listener.
	 */
	static List dotViews = new ArrayList();

	public static boolean showHelpDialog(Activity a,int[] imgArr,String href,String key,String moduleName){
		// Uses default labels for the learn-more and dismiss buttons.
		return showHelpDialogWithButtons(a,imgArr,href,key,moduleName,"了解更多","我知道了");
	}

	public static boolean showHelpDialogWithButtons(final Activity a, int[] imgArr, final String href, final String key,
													final String moduleName, String text1, String text2){
		// Returns false, showing nothing, for a missing or finishing activity, and also when the
		// key was already marked as shown.
		if(a == null || a.isFinishing())return false;
		// With no key given, the activity's simple class name is used, so each screen class keeps
		// its own shown flag.
		final String realKey = TextUtils.isEmpty(key)?a.getClass().getSimpleName():key;

		SharedPreferences prefs = a.getSharedPreferences("isShowed", Context.MODE_PRIVATE);
		// The flag is written only when a button is tapped. A dialog that goes away any other way
		// is shown again next time.
		if(prefs.getBoolean(realKey,false)){
			return false;
		}
		SharedPreferences.Editor editor = prefs.edit();

		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		dialog = new Dialog(a, R.style.simple_dialog);
		dialog.setCancelable(false);
		View dialogContent = View.inflate(a, R.layout.dialog_common_help_system, null);

		TextView text1View = (TextView) dialogContent.findViewById(R.id.text1);
		text1View.setText(text1);

		TextView text2View = (TextView) dialogContent.findViewById(com.evroren.rxutil.R.id.text2);
		text2View.setText(text2);

		ViewPager viewPager = (ViewPager) dialogContent.findViewById(R.id.viewpager1);

		RelativeLayout content = (RelativeLayout) dialogContent.findViewById(R.id.content);

		LinearLayout pointContainer = (LinearLayout) dialogContent.findViewById(R.id.ll_dots);

		viewPager.setAdapter(new ImagePagerAdapter(imgArr, a));

		//设置对应样式
		double width = screenWidth/5.0*4.0;
		int dialogWidth = (int) width;
		int dialogHeight = (int)(width/800.0*953.0);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, dialogHeight);
		content.setLayoutParams(params);

		text1View.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("DialogDemo", "点击了[了解更多]");

				Intent i = WebViewContainerActivity.getStartIntent(a, TextUtils.isEmpty(moduleName)?"帮助":moduleName, href);
				a.startActivity(i);

				// apply writes the flag asynchronously before the dialog closes.
				editor.putBoolean(realKey,true).apply();
				dialog.dismiss();
			}
		});
		text2View.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editor.putBoolean(realKey,true).apply();
				dialog.dismiss();
			}
		});

		pointContainer.removeAllViews();
		dotViews.clear();

		// With zero or one image no dots are added. The page listener then loops over an empty
		// list, so the modulo below never divides by zero.
		for (int i = 0; i < imgArr.length; i++) {
			if(imgArr.length <= 1){//只有一个图片时不显示点
				break;
			}
			// 循环加载小白点View
			View view = new View(a);
			view.setBackgroundResource(i == 0?R.drawable.news_point_focured
					:R.drawable.news_point_nomal);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					dpToPx(8), dpToPx(8));
			params2.setMargins(0, 0, dpToPx(6), 0);
			pointContainer.addView(view, params2);
			dotViews.add(view);
		}

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Highlights the dot at position modulo the dot count and resets the others to the
				// normal drawable.
				for (int i = 0; i < dotViews.size(); i++) {
					((View)dotViews.get(i)).setBackgroundResource(i == position%dotViews.size() ?
							R.drawable.news_point_focured:R.drawable.news_point_nomal);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		//设置window属性
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

		// The window is 51 dp taller than the pager content area and exactly as wide.
		p.height = dialogHeight+dpToPx(51);
		p.width = dialogWidth;
		p.horizontalMargin = 0f;
		p.verticalMargin = 0f;
		dialogWindow.setAttributes(p);

		dialog.setContentView(dialogContent);
		dialog.show();
		return true;
	}

	/**
	 * 显示帮助页面
	 */
	public static boolean showGuideIfNeeded(Object obj,int[] imgArr,String moduleName){
		// When UrlConfig.envIndex is 2, no guide is shown at all.
		if(UrlConfig.envIndex == 2){
			return false;
		}
		Class clazz = null;
		Activity parent = null;
		// Accepts an Activity or a support Fragment. A Fragment supplies its host activity, which
		// is null when detached, so showHelpDialogWithButtons then returns false. Any other type
		// returns false.
		if (obj instanceof Activity) {
			Activity act = (Activity) obj;
			clazz = act.getClass();
			parent = act;
		} else if (obj instanceof Fragment) {
			Fragment fragment = ((Fragment) obj);

			clazz = fragment.getClass();
			parent = fragment.getActivity();
		}else{
			return false;
		}

		// The help page URL is looked up from the caller object itself.
		String href = UrlConfig.getHtmlPageFor(obj);

		return showHelpDialog(parent,imgArr,href,clazz.getSimpleName(),moduleName);
	}

	public static void openBillingInfo(Context context){
		// The current openId is appended to the billing page query string before the container
		// activity is started.
		Intent intent = WebViewContainerActivity.getStartIntent(context,"开票信息",UrlConfig.fileUrl("anon/h5/billingInfo/listBillingInfo?openId="+
				AppEnvironment.getInstance().getOpenId()),true,false,true);
		context.startActivity(intent);
	}

	public static boolean isPhoneNumber(String mPhoneNumber) {
		// A valid number is "1" followed by ten more digits, 11 in all. A 13-character string
		// starting with 86 or a 14-character string starting with +86 has its last 11 characters
		// checked recursively.
		Pattern pattern = Pattern.compile("^(1)\\d{10}$");
		Matcher matcher = pattern.matcher(mPhoneNumber);
		if (matcher.matches())
			return true;
		else {//兼容带86或+86前缀的号码
			if ((mPhoneNumber.startsWith("86") && mPhoneNumber.length() == 13)||
					(mPhoneNumber.startsWith("+86") && mPhoneNumber.length() == 14)) {
				String phone2 = mPhoneNumber.substring(mPhoneNumber.length() - 11, mPhoneNumber.length());
				return isPhoneNumber(phone2);
			}
		}
		return false;
	}
	public static void showCallDialog(final Context context,String receiverPhoneType, final String phoneNumber){
		// A phone type of "0" shows a no-permission toast. Otherwise the user confirms in a dialog
		// before dialPhone opens the dialer.
		if("0".equals(receiverPhoneType)){
			AppUtils.showToast(context,context.getString(R.string.userinfo_no_auth_show_contact));
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("是否要拨打电话");
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialPhone(context,phoneNumber);
			}
		});
		builder.setNegativeButton("取消",null);
		builder.show();
	}

	/**
	 * 显示使用指导
	 */
	public static void showUsageGuide(Object callContext,int[] imgArr,String moduleName){
		// callContext must be a Fragment; anything else throws ClassCastException.
		Activity parent = ((Fragment) callContext).getActivity();

		// Always uses the fixed URL from UrlConfig.getMessageFiveUrl rather than a per-screen
		// page.
		String href = UrlConfig.getMessageFiveUrl();

		// The key is the fragment's simple class name, the same one showGuideIfNeeded uses, so
		// both share one shown flag for that class.
		AppUtils.showHelpDialogWithButtons(parent,imgArr,href,callContext.getClass().getSimpleName(),moduleName,"查看使用指导","跳过学习");
	}

	public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
		return pi.versionCode;
	}

	public static byte[] compressForUpload(Bitmap image, boolean recycle) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int options;
		// First encodes at JPEG quality 100, then sets quality to 3,276,800 / bytes by integer
		// division. Any first encoding larger than 32,768 bytes is re-encoded, e.g. 51,200 bytes
		// gives quality 64. Anything over 3.2 MB gives quality 0.
		final int maxBytes = 3200*1024;
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		int bytes = baos.toByteArray().length;
		options = maxBytes/bytes;
		if(options < 100){
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}

		// With recycle true the source bitmap is recycled after encoding, so the caller must not
		// draw it again.
		if(recycle){
			image.recycle();
		}
		byte []output = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
		return output;
	}

	//判断activity是否存活
	public static boolean isActivityAlive(Activity mActivity) {
		boolean isAlive = false;
		// isDestroyed is only consulted above API 17. At or below it only isFinishing counts. A
		// null activity is never alive.
		if (Build.VERSION.SDK_INT > 17) {
			if (mActivity != null) {
				if (mActivity.isFinishing() || mActivity.isDestroyed()) {
					isAlive = false;
				} else {
					return true;
				}
			}
		} else {
			if (mActivity != null) {
				if (mActivity.isFinishing()) {
					isAlive = false;
				} else {
					return true;
				}
			}
		}
		return isAlive;
	}

	public static void requestCameraPermission(final Activity a, final ResultCallback callback){
		// On grant, openCamera still probes the camera before scanning. On denial the user sees a
		// message and the callback gets the same "error_permission" string openCamera uses.
		PermissionUtils.requestPermission(a, Manifest.permission.CAMERA, new PermissionUtils.PermissionResultListener() {
			@Override
			public void onGranted() {
				openCamera(a,callback);
			}

			@Override
			public void onDenied() {
				AppUtils.showMessage(a, "您拒绝了相机权限");

				if(callback != null)
					callback.onError("error_permission");
			}
		});
	}

	public static void openCameraWithoutCallback(Activity a){
		// A null callback makes DecoderActivity start with its callback flag false.
		requestCameraPermission(a,null);
	}

	public static void showFeatureUnderDevelopment(Context c,String module,String permission){
		// Always shows the same notice whatever module and permission are passed.
		AppUtils.showToast(c, "功能调整中，敬请期待");
	}

	public static Uri getNotificationSoundUri(Context c){
		return Uri.parse("android.resource://" + c.getPackageName() +"/2131558401");
	}

	public static void applyNotificationSettings(Context context, android.support.v4.app.NotificationCompat.Builder builder) {
		// Mode 0 leaves the builder untouched; 1 and 3 set the sound, 2 and 3 set DEFAULT_VIBRATE.
		switch (getNotDisturbMode(context)){
			// DEFAULT_VIBRATE is passed to setDefaults, which replaces any defaults bitmask set
			// earlier on the builder.
			case 0:
				break;
			case 1:
				builder.setSound(getNotificationSoundUri(context));
				break;
			case 2:
				builder.setDefaults(android.support.v4.app.NotificationCompat.DEFAULT_VIBRATE);
				break;
			case 3:
				builder.setDefaults(android.support.v4.app.NotificationCompat.DEFAULT_VIBRATE);
				builder.setSound(getNotificationSoundUri(context));
				break;
		}
	}

	public static void showLogoutDialog(final Activity a) {
		AlertDialog.Builder builder = new AlertDialog.Builder(a);
		builder.setMessage("是否要退出登录");
		builder.setNegativeButton("取消",null);
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				LoginActivity.logout(a, true);
			}
		});
		builder.show();
	}

	/**
	 * Restores the preferences getNotDisturbMode reads. Right after a reset the quiet window is
	 * off and both flags are true, so the mode is 3.
	 */
	public static void resetNotDisturbSettings(Context context) {
		Prefs prefs = new Prefs(context,"system_config");
		prefs.putBoolean("config_not_disturb",false);
		prefs.putBoolean("config_no_voice",true);
		prefs.putBoolean("config_no_shock",true);
		prefs.putString("config_not_disturb_start_time","22:00");
		prefs.putString("config_not_disturb_end_time","07:00");
	}

	/**
	 * This file only ever invokes onError, with the string "error_permission".
	 */
	public interface ResultCallback{
		void onSuccess(String value);
		void onError(String error);
	}
	public static void showCompanyChangedDialog(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("您的企业信息有变化，请退出后重新登录");
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ActivityTracker.getInstance().finishAll();
			}
		});
		// The dialog cannot be cancelled, so the only way out is the button, which finishes every
		// tracked activity.
		builder.setCancelable(false);
		builder.show();
	}

	static double mathPi = 3.14159265359;
	static double mathTwoPi = 6.28318530712;
	static double degToRad = 0.01745329252;
	static double earthRadius = 6370693.50;//地球半径


	public static String buildVersionInfo(Context context) {
		// Joins version code and name, device model, OS release and SDK level into one line, or
		// returns "unKnown" if the package lookup fails.
		try {
			return String.format("versionCode:%s versionName:%s DeviceModel:%s versionRelease:%s sdkVersion:%s",
                    getVersionCode(context),
                    getVersionName(context),
                    AppEnvironment.getInstance().getPhoneModel(),
					android.os.Build.VERSION.RELEASE, android.os.Build.VERSION.SDK_INT);
		} catch (PackageManager.NameNotFoundException e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
		return "unKnown";
	}

	public static boolean checkUserInfo(Context c){
		// With no current user or no organisation, starts FixUserInfoService with forBase set,
		// shows a toast and returns false so the caller can stop.
		if(AppEnvironment.getCurrentUser() == null
				|| AppEnvironment.getCurrentUser().getMrOrg() == null){
			//修复数据
			Intent intent = new Intent(c, FixUserInfoService.class);
			intent.putExtra("forBase",true);
			c.startService(intent);

			AppUtils.showToast(c, "用户信息异常，请稍候再试");
			return false;
		}

		return true;
	}
}
