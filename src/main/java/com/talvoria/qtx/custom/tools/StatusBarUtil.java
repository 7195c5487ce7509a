/*
 * Switches the status bar between dark and light icons. Vendor routes are tried first: MIUI v6 to
 * v8 through a MiuiWindowManager extra flag found by reflection, and Flyme through the meizuFlags
 * field of the window attributes. The Android M system UI flags are the fallback whenever the
 * vendor route is not taken or returns false. On API 23 and later the M route reports true even
 * when setting the flags threw.
 */
package com.talvoria.qtx.custom.tools;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.talvoria.qtx.custom.tools.RomUtil.RomType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

	/**
	 * @return if success,return true;
	 * @troubleshoot 目前对Android原生、小米、魅族做了分别适配，因为取决于厂商，而厂商的ROM又有可能修改，所以这里不一定会成功，需要在回调中加入修改失败的错误处理
	 */
	public static boolean setDarkStatusBar(Activity activity, boolean dark) {
		boolean result = false;
		if (RomType.MIUI == RomUtil.getRomType()) {
			String miuiVersion = RomUtil.getMiuiVersion();
			// Only these three version names use the MIUI route; other MIUI versions go straight
			// to the M fallback.
			if ("v8".equals(miuiVersion) || "v7".equals(miuiVersion) || "v6".equals(miuiVersion)) {
				result = setMiuiDarkStatusBar(activity, dark);
			}
		} else if (RomUtil.getRomType() == RomType.FLYME) {
			result = setFlymeDarkStatusBar(activity, dark);
		}

		if (!result) {
			result = setAndroidMDarkStatusBar(activity, dark);
		}
		return result;
	}

	private static boolean setMiuiDarkStatusBar(Activity activity, boolean dark) {
		// The fullscreen layout flag is changed on the decor view before the reflection below, and
		// it stays changed even if that reflection fails and false is returned.
		int darkmode = activity.getWindow().getDecorView().getSystemUiVisibility();
		if (dark)
			darkmode |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		else
			darkmode &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		activity.getWindow().getDecorView().setSystemUiVisibility(darkmode);

		try {
			Class clazz = activity.getWindow().getClass();
			Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			int darkModeFlag = field.getInt(layoutParams);
			Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
			// setExtraFlags takes a value and a mask: with darkModeFlag as the mask, passing the
			// flag sets that bit and passing 0 clears it, and other extra flags are left alone.
			extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	private static boolean setFlymeDarkStatusBar(Activity activity, boolean dark) {
		boolean result = false;
		if (activity != null) {
			try {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				// The bit comes from a static field, hence the null receiver; meizuFlags is an
				// instance field of these attributes, which must be written back with
				// setAttributes to take effect.
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				if (dark) {
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				activity.getWindow().setAttributes(lp);
				result = true;
			} catch (Exception e) {
			}
		}

		return result;
	}

	private static boolean setAndroidMDarkStatusBar(Activity activity, boolean dark) {
		// Below API 23 this route does nothing and returns false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
				if (dark) {
					systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
					// Android M 也是支持白底黑字的透明状态栏，添加这个标记就行了
					systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
				} else {
					systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
					systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
				}
				activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Throwable e) {
			}
			// Returned even if setting the flags threw above.
			return true;
		}

		return false;
	}

}
