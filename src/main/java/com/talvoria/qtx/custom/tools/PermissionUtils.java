/*
 * Handles runtime permissions in two ways. requestPermission registers a result callback on the
 * BaseActivity and then asks the system for one permission. The startup path collects four missing
 * permissions, shows an explanation dialog whose confirm button requests them with code 99, and on
 * a full grant sets the shared static permissionsReady flag. A lifecycle callback then runs the
 * PermissionTask on a resume once that flag is set and the network manager has started. Refused
 * startup permissions lead to a dialog that closes the activity and opens the app's settings page.
 */
package com.talvoria.qtx.custom.tools;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.widget.dialog.PermissionDescDialog;
import com.talvoria.qtx.receiver.NetStatusManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtils {

	/**
	 * Description texts keyed by permission, read when listing refused startup permissions; it
	 * covers the four permissions the startup path requests.
	 */
	private static Map<String, String> permissionDescMap = new HashMap<String, String>();

	static {
		permissionDescMap.put(Manifest.permission.READ_PHONE_STATE, "获取设备信息(用于签到)");
		permissionDescMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, "读取手机文件权限(读取本地文件)");
		permissionDescMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入手机文件权限(文件本地存储)");
		permissionDescMap.put(Manifest.permission.ACCESS_FINE_LOCATION, "获取位置权限(用于签到)");
	}

	/**
	 * 检查应用是否有某权限，仅在MIUI上检查，其他系统直接返回MODE_ALLOWED。
	 *
	 * @param permission 要检查的操作名
	 * @return int类型的值在AppOpsManager类中定义，检查出错时返回MODE_DEFAULT
	 */
    public static int checkAppOp(Context context, String permission) {
		// Only MIUI is queried through AppOpsManager, using the calling uid and this package name;
		// an exception there yields MODE_DEFAULT, and every other ROM gets MODE_ALLOWED without a
		// check.
		if (RomUtil.getRomType() == RomUtil.RomType.MIUI) {
			AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			try {
				return appOps.checkOp(permission, Binder.getCallingUid(), context.getPackageName());
			} catch (Exception e) {
				return AppOpsManager.MODE_DEFAULT;
			}
		} else return AppOpsManager.MODE_ALLOWED;
	}

	/**
	 * Opens this app's system detail settings page, and a null activity does nothing; NO_HISTORY
	 * and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and the recent apps
	 * list.
	 */
	public static void openAppSettings(Activity context) {
		if (context == null) return;
		Intent localIntent = new Intent();
		localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		localIntent.addCategory("android.intent.category.DEFAULT");
		localIntent.setData(Uri.parse("package:" + context.getPackageName()));
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		context.startActivity(localIntent);
	}

    public static void requestPermission(final Activity context, final String permission, final PermissionResultListener listener) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        // 0 equals PackageManager.PERMISSION_GRANTED, so any other result starts a request; the
        // cast requires the activity to be a BaseActivity.
        if (result != 0) {
            ((BaseActivity) context).registPermissionCallback(new PermissionRequestCallback() {
                @Override
                public void onRequestResult(int requestCode, String[] permissions, int[] grantResults) {
					// An empty result array is treated as a denial.
					if (permissions.length == 0) {
						listener.onDenied();
						return;
					}
					for (int i = 0; i < permissions.length; i++) {
                        // Only entries for the requested permission count; a refusal shows the
                        // deniedMessages text when one exists, then calls onDenied.
                        if (permission.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            listener.onGranted();
                        } else if (permission.equals(permissions[i])) {
                            String message = PermissionUtils.deniedMessages.get(permission);
                            if (message != null) {
                                AppUtils.showToast(context, message);
                            }
                            listener.onDenied();
                        }
                    }
                }
            });
            ActivityCompat.requestPermissions(context, new String[]{permission}, 1);
        } else listener.onGranted();
    }

    /**
     * Toast texts that requestPermission shows on refusal; a permission without an entry is
     * refused without a toast.
     */
    public static HashMap<String, String> deniedMessages = new HashMap<>();

    static {
        deniedMessages.put(Manifest.permission.READ_CONTACTS, "您拒绝了读取联系人权限，请在应用设置中启用该权限");
        deniedMessages.put(Manifest.permission.CALL_PHONE, "您拒绝了打电话权限，请在应用设置中启用该权限");
		deniedMessages.put(Manifest.permission.ACCESS_FINE_LOCATION, "您拒绝了获取位置权限，请在应用设置中启用该权限");
        deniedMessages.put(Manifest.permission.CAMERA, "您拒绝了相机使用权限，请在应用设置中启用该权限");
        deniedMessages.put(Manifest.permission.RECORD_AUDIO, "您拒绝了录音权限，请在应用设置中启用该权限");
        deniedMessages.put(Manifest.permission.READ_SMS, "您拒绝了读取短信权限，请在应用设置中启用该权限");
        deniedMessages.put(Manifest.permission.RECEIVE_SMS, "您拒绝了接收短信权限，请在应用设置中启用该权限");
    }

	/**
	 * @param permissions 被拒绝的权限
	 */
    public static void showDeniedPermissionsDialog(@NonNull final Activity context, @NonNull String[] permissions) {
        // The dialog cannot be cancelled, and its only button finishes the activity before opening
        // the app settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        StringBuilder message = new StringBuilder();
		message.append("您禁用了应用必要权限:").append("\n");
        for (String s : permissions) {
            message.append(permissionDescMap.get(s) + "\n");
        }
        message.append(("请开启相应权限后再试。") + "\n");
        message.append(("")).toString();
        builder.setMessage(message);
        builder.setPositiveButton("", (dialog, which) -> {
            context.finish();
            openAppSettings(context);
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Shared by all startup checks: it is set true when nothing is missing, when the SDK is below
     * Lollipop, or when every requested permission is granted, and no code here resets it.
     */
    private static boolean permissionsReady;


	/**
	 * runTaskIfReady sets finished before calling run, so the task runs at most once although
	 * readiness is checked on every resume.
	 */
	public static abstract class PermissionTask {

		public boolean finished = false;

		public abstract void run();
	}

	public interface PermissionResultListener {

		void onGranted();

		void onDenied();
	}

	/**
	 * 自定义权限请求回调
	 */
	public interface PermissionRequestCallback {

		void onRequestResult(int requestCode, String[] permissions, int[] grantResults);
	}

	/**
	 * 用于app启动时检查权限。
	 */
	public static void checkAndRequestPermissions(BaseActivity baseActivity, PermissionTask task) {
		List<String> permissions = new ArrayList<>();
		// From Lollipop on, each of the four permissions that is not yet granted is collected, and
		// if any remain the explanation dialog is shown before the request.
		if (AppEnvironment.getInstance().getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
			if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.READ_PHONE_STATE);
			}
			if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}
			if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}
			if (permissions.size() != 0) {
				showPermissionDescDialog(baseActivity, task, permissions);
			} else {
				//若权限已经全部授予，则调至许可状态
				permissionsReady = true;
			}
		} else {//系统版本低于Android 5.0 无运行时权限概念
			permissionsReady = true;
		}

		//注册生命周期监听回调
		baseActivity.registLifeCycle(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
				runTaskIfReady(baseActivity, task);
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	private static void runTaskIfReady(BaseActivity baseActivity, PermissionTask task) {
		// Both conditions must hold, permissions ready and NetStatusManager.start returning true;
		// if either fails, the next resume tries again.
		if (permissionsReady && NetStatusManager.getInstance().start(baseActivity)) {//应用所需许可已经就绪
			//开始工作
			if (task.finished) return;
			task.finished = true;
			task.run();
		}
	}

	private static void showPermissionDescDialog(BaseActivity activity, PermissionTask task, List<String> permissions) {
		final PermissionDescDialog dialog = new PermissionDescDialog();
		// The dialog cannot be dismissed without confirming, which is the only way to reach the
		// request; it is shown only while the activity is alive, and a failure to show it is
		// logged.
		dialog.setCancelable(false);
		dialog.setCallback(new PermissionDescDialog.PermissionCallback() {
			@Override
			public void onConfirm() {
				requestPermissionsAndContinue(activity, task, permissions);
			}
		});
		if (AppUtils.isActivityAlive(activity)) {
			try {
				dialog.show(activity.getFragmentManager(), "permissionDialog");
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
	}

	private static void requestPermissionsAndContinue(BaseActivity baseActivity, PermissionTask task, List<String> permissions) {
		// Request code 99 ties the result to this callback, which ignores other codes.
		ActivityCompat.requestPermissions(baseActivity, permissions.toArray(new String[permissions.size()]), 99);
		baseActivity.registPermissionCallback(new PermissionRequestCallback() {
			@Override
			public void onRequestResult(int requestCode, String[] results, int[] grantResults) {
				if (requestCode != 99) return;
				List<String> deniedPermissions = new ArrayList<>();
				//检查是否全部授权成功，若有部分授权失败则提示
				boolean success = grantResults.length > 0;
				for (int i = 0; i < grantResults.length; i++) {
					if (success && grantResults[i] == PackageManager.PERMISSION_GRANTED) success = true;
					else success = false;
					if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
						deniedPermissions.add(results[i]);
					}
				}
				if (success) {
					//运行权限授权逻辑
					String userEmail = AppUtils.getDeviceId2(baseActivity.getApplicationContext());
					AppEnvironment.getInstance().setUserEmail(userEmail);
					permissionsReady = true;

					runTaskIfReady(baseActivity, task);
				} else {
					showDeniedPermissionsDialog(baseActivity, deniedPermissions.toArray(new String[deniedPermissions.size()]));
				}
			}
		});
	}

}
