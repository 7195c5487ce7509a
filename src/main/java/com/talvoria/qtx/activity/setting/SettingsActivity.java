/*
 * Runs the main settings screen: message do-not-disturb with start and end times, sound and
 * vibration switches, and entries to security, about, cache clearing, logout, update checks and
 * battery settings. Values live in the "system_config" Prefs; loadSettings() reads them into the
 * views on creation, and each checked-change handler writes a value back only when it differs from
 * the stored one. The two time rows open a picker that reads its starting hour and minute from the
 * displayed text and saves the picked time as text. Some entries are hidden or redirected
 * depending on UrlConfig flags, the OS version and the ROM.
 */
package com.talvoria.qtx.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.AboutsActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ExperienceDialog;
import com.talvoria.qtx.custom.tools.RomUtil;
import com.talvoria.qtx.custom.update.UpdateChecker;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;

import java.util.Calendar;
import java.util.Date;

public class SettingsActivity extends BaseActivity {

	@BindView(R.id.relative_start) RelativeLayout relative_start; //开始时间控件
	@BindView(R.id.relative_end) RelativeLayout relative_end; // 结束时间控件
	@BindView(R.id.line_start) View line_start;//开始时间线
	@BindView(R.id.line_end) View line_end;//结束时间线
	@BindView(R.id.tv_prompt) TextView tv_prompt;

	@BindView(R.id.tv_stime) TextView tv_stime; // 消息免打扰开始时间
	@BindView(R.id.tv_etime) TextView tv_etime; // 消息免打扰结束时间
	@BindView(R.id.cb_no_disturb) CheckBox cb_no_disturb; // 是否消息免打扰
	@BindView(R.id.cb_voice) CheckBox cb_voice; // 是否要声音
	@BindView(R.id.cb_shock) CheckBox cb_shock; // 是否要震动

	@BindView(R.id.btn_checkUpdate) RelativeLayout btn_checkUpdate;
	@BindView(R.id.btn_about) RelativeLayout btn_about;
	@BindView(R.id.btn_battery_setting) View btn_battery_setting;

	/**
	 * Reassigned each time the picker opens; it only turns the parsed hour and minute into the
	 * picker's initial values.
	 */
	Calendar calendar ;

	private Context context = SettingsActivity.this;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initActivity(R.layout.activity_settings);
		loadSettings();
	}

	/**
	 * 加载各种设置值
	 */
	private void loadSettings() {
		common_title.setText("设置");
		back.setVisibility(View.VISIBLE);
		Prefs sp = new Prefs(this, "system_config");
		// 1、消息免打扰
		boolean isNoDisturb = sp.getBoolean("config_not_disturb", false);
		// 2、是否要声音
		boolean isNoVoice = sp.getBoolean("config_no_voice", true);
		// 3、是否要震动
		boolean isNoShock = sp.getBoolean("config_no_shock", true);
		// 4、消息免打扰时间设置
		String stime = sp.getString("config_not_disturb_start_time", "22:00");
		// Times are stored and shown as text; showTimePicker() parses them by character position,
		// so they must keep the two-digit hour, separator, two-digit minute layout of these
		// defaults.
		String etime = sp.getString("config_not_disturb_end_time", "07:00");

		// If the checked-change handlers are already bound, a change here calls them; they find
		// the stored value equal and write nothing.
		cb_no_disturb.setChecked(isNoDisturb);
		cb_voice.setChecked(isNoVoice);
		cb_shock.setChecked(isNoShock);
		tv_stime.setText(stime);
		tv_etime.setText(etime);

		// An envIndex of 2 hides the update check and about entries; any other value shows them.
		if (UrlConfig.envIndex == 2 ) {
			btn_checkUpdate.setVisibility(View.GONE);
			btn_about.setVisibility(View.GONE);
		} else{
			btn_checkUpdate.setVisibility(View.VISIBLE);
			btn_about.setVisibility(View.VISIBLE);
		}

		// Shown on API 23 or later; below that only on MIUI whose version, after removing a
		// lowercase "v", parses to 7 or more, e.g. "v9" gives 9. Short-circuit evaluation means
		// the version is parsed only when the SDK check fails and the ROM is MIUI.
		if( Build.VERSION.SDK_INT >= 23 || (RomUtil.getRomType() == RomUtil.RomType.MIUI && Integer.valueOf(RomUtil.getMiuiVersion().replace("v","")) >= 7 ))
        {
            btn_battery_setting.setVisibility(View.VISIBLE);
        }else{
            btn_battery_setting.setVisibility(View.GONE);
        }
	}

	/**
	 * 设置免打扰时间
	 * @param isStart true开始时间 false结束时间
	 */
	public void showTimePicker(final boolean isStart){
		calendar = Calendar.getInstance();
	        String hour;
	        String minute;
			if (isStart) { //开始时间
				// Expects text like "22:00": characters 0–1 give the hour "22" and 3–4 the minute
				// "00"; text shorter than five characters makes substring throw.
				hour = tv_stime.getText().toString().substring(0, 2);
				minute = tv_stime.getText().toString().substring(3, 5);
			} else { //结束时间
				hour = tv_etime.getText().toString().substring(0, 2);
				minute = tv_etime.getText().toString().substring(3, 5);
			}
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
			calendar.set(Calendar.MINUTE, Integer.parseInt(minute));
		DefaultAlertDialog.TimePickerBuilder timePickerDialog=new DefaultAlertDialog.TimePickerBuilder(mContext);
		timePickerDialog.setHour(calendar.get(Calendar.HOUR_OF_DAY))
							.setMinute(calendar.get(Calendar.MINUTE))
							.setTitle(isStart?"开始时间":"结束时间")
							.setListener((timePicker, hourOfDay, pickedMinute) -> {
						// The current date with its hour and minute replaced by the picked values
						// is formatted for display, and that displayed text is what gets saved, so
						// stored and shown values match.
						Date date = new Date();
						date.setHours(hourOfDay);
						date.setMinutes(pickedMinute);
						if (isStart) { // 开始时间
							tv_stime.setText(DateUtils.hourMinuteFormat.format(date).toString());
							new Prefs(mContext, "system_config").putString("config_not_disturb_start_time", tv_stime.getText().toString());
						} else { // 结束时间
							tv_etime.setText(DateUtils.hourMinuteFormat.format(date).toString());
							new Prefs(mContext, "system_config").putString("config_not_disturb_end_time", tv_etime.getText().toString());
						}
							})
							.build().show();
	}

	@OnCheckedChanged(R.id.cb_no_disturb)
	void cb_no_disturb_changed(CheckBox buttonView, boolean isChecked) {
			Prefs sp = new Prefs(this, "system_config");
			boolean isNoDisturb = sp.getBoolean("config_not_disturb", false);
			// Saves and toasts only on a real change; the time rows are shown or hidden on every
			// call.
			if (isNoDisturb != isChecked) {
				sp.putBoolean("config_not_disturb", isChecked);
				AppUtils.showToast(mContext, "设置成功");
			}
			if (isChecked) {
				relative_start.setVisibility(View.VISIBLE);//显示开始时间控件
				relative_end.setVisibility(View.VISIBLE);//显示结束时间控件
				line_start.setVisibility(View.VISIBLE);//显示开始时间线
				line_end.setVisibility(View.VISIBLE);//显示结束时间线
			} else {//隐藏时间控件
				relative_start.setVisibility(View.GONE);
				relative_end.setVisibility(View.GONE);
				line_start.setVisibility(View.GONE);
				line_end.setVisibility(View.GONE);
			}
	}

	@OnCheckedChanged(R.id.cb_voice)
	void cb_voice_changed(CheckBox buttonView, boolean isChecked) {
		Prefs sp = new Prefs(this, "system_config");
		// Writes only when the box differs from the stored value, read here with a default of
		// false.
		boolean isNoVoice = sp.getBoolean("config_no_voice", false);
		if (isNoVoice !=isChecked) {
			sp.putBoolean("config_no_voice", isChecked);
		}
	}

	@OnCheckedChanged(R.id.cb_shock)
	void cb_shock_changed(CheckBox buttonView, boolean isChecked) {
		Prefs sp = new Prefs(this, "system_config");
		// Same compare-then-write rule as the sound switch, using the vibration key.
		boolean isNoShock = sp.getBoolean("config_no_shock", false);
		if (isNoShock != isChecked) {
			sp.putBoolean("config_no_shock", isChecked);
		}
	}

	/**
	 * 设置开始时间
	 */
	@OnClick(R.id.relative_start)
	void setStartTime() {
				showTimePicker(true);
	}

	/**
	 * 设置结束时间
	 */
	@OnClick(R.id.relative_end)
	void setEndTime() {
		showTimePicker(false);
	}

	/**
	 * 返回
	 */
	@OnClick(R.id.back)
	void back(View view) {
		finish();
	}

	/**
	 * 安全和隐私
	 */
	@OnClick(R.id.safe_setting)
	void safe_setting(View view) {
	    // When UrlConfig.logEnabled is set the security screen is not opened and an experience
	    // dialog is shown instead.
	    if(UrlConfig.logEnabled){
            ExperienceDialog.showExperienceDialog(mContext);
        }else {

		startActivity(new Intent(this, SafeSettingActivity.class));
        }
	}

	@OnClick(R.id.btn_about)
	void about(View view) {
		startActivity(AboutsActivity.createIntent(this));
	}

	@OnClick(R.id.clean_cache)
	void clean_cache(View view) {
		ClearCacheActivity.start(mContext);
	}

	/**
	 * 注销账户
	 */
	@OnClick(R.id.btn_logout)
	void btn_logout(View view) {
		AppUtils.showLogoutDialog(this);
	}

	@OnClick(R.id.btn_checkUpdate)
	void checkUpdate(View view){
		UpdateChecker checker = new UpdateChecker(this); //检测版本更新
		// Only the no-update and failure cases toast here; when an update exists this listener
		// does nothing further.
		checker.checkUpdate(new UpdateChecker.UpdateListener() {
			@Override
			public void onResult(boolean hasUpdate) {
				if (!hasUpdate) {
					AppUtils.showToast(mContext, "已经是最新版本");
				}
			}

			@Override
			public void onFailure() {
				AppUtils.showToast(mContext,"检查更新失败");
			}
		}, false);
	}

	@OnClick(R.id.btn_battery_setting)
	void btn_battery_setting(View view){
		Intent intent = new Intent(SettingsActivity.this,BatterySettingActivity.class);
		startActivity(intent);
	}
}
