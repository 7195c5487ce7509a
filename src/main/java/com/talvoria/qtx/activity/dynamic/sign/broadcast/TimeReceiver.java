/*
 * Runs automatic attendance from the schedule stored in the sign_time table. On each broadcast it
 * reloads every row. On a TIME_TICK it takes the first row whose hour and minute match the current
 * time and whose flag for today ends in "1". Workid "0" starts a GPS location request, and any
 * other workid goes to checkOut. checkOut sends a sign-out request on an AsyncTask when location
 * strings are present. A server error code outside the accepted pair makes updateSQLite write a
 * new time to the rows with that workid. One-time rows are deleted after they fire. context,
 * workids, hours, minutes, longitude and latitude are shared between these steps.
 */
package com.talvoria.qtx.activity.dynamic.sign.broadcast;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.talvoria.qtx.dao.sign.LocationDao;
import com.talvoria.qtx.dao.sign.SettimeDao;
import com.talvoria.qtx.domain.sign.SetLocation;
import com.talvoria.qtx.domain.sign.SetTime;
import com.talvoria.qtx.domains.NormalResultData;
import com.talvoria.qtx.http.HttpUtil;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.UtilTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimeReceiver extends BroadcastReceiver {

	private static final String TAG = "TimeReceiver";
	/**
	 * These field values are placed into the sign-in and sign-out URLs.
	 */
	private String uid = "1";
	private String companykey = "10000049";
	private Context context;
	/**
	 * Counts TIME_TICK broadcasts on this instance, for the log only.
	 */
	int j = 0;
	List<SetTime> time01 = new ArrayList<SetTime>();
	List<SetLocation> location = new ArrayList<SetLocation>();
	int starth = 0;
	int startm = 0;
	int endh = 0;
	int endm = 0;
	/**
	 * The time that updateSQLite moves forward and stores. Both start at 0 and change only in
	 * updateSQLite.
	 */
	int hours;
	int minutes;
	String loc;
	String latitude;// 纬度。
	String longitude;// 经度
	int start = 0;
	int end = 0;
	String workids;
	int startminutes;
	int endminutes;
	String startminute;
	String endminute;
	String starthour;
	String endhour;
	int starthours;
	int endhours;
	boolean b;

	@Override
	public void onReceive(Context ctx, Intent intent) {
		context = ctx;
		/**
		 * 读取上班下班时间
		 */
		SettimeDao settimedao = new SettimeDao(context);
		// Runs before the action check, so every received broadcast queries the whole table.
		time01 = settimedao.queryList(SetTime.class, "sign_time", new String[] { "*" }, null, null, null, null, null);
		settimedao.close();
		if (intent.getAction().equals("android.intent.action.TIME_TICK")) {
			Log.i(TAG, j++ + "");
			Time time = new Time();
			time.setToNow();
			// android.text.format.Time numbers weekdays from 0 for Sunday to 6 for Saturday. So
			// Monday, 1, checks getOne and Sunday, 0, checks getSeven.
			final int weekDay = time.weekDay;
			final int hour = time.hour;
			final int minute = time.minute;
			for (int i = 0; i < time01.size(); i++) {
				// Stored hour and minute are strings. A non-numeric value throws
				// NumberFormatException and stops the loop.
				if (hour == Integer.parseInt(time01.get(i).getHour()) && minute == Integer.parseInt(time01.get(i).getMinute())) {
					if (1 == weekDay && (time01.get(i).getOne().endsWith("1"))) {
						sign(time01.get(i).getWorkid(), time01.get(i).getHour(), time01.get(i).getMinute(), ctx);
						adjustOne(time01.get(i).getRepeat().toString(), i);
						// The break comes only after a weekday match. So at most one row fires per
						// tick, the first in table order, and rows with the right time but the
						// wrong weekday are passed over.
						break;
					} else if (2 == weekDay && (time01.get(i).getTwo().endsWith("1"))) {
						sign(time01.get(i).getWorkid(), time01.get(i).getHour(), time01.get(i).getMinute(), ctx);
						adjustOne(time01.get(i).getRepeat().toString(), i);
						break;
					} else if (3 == weekDay && (time01.get(i).getThree().endsWith("1"))) {
						sign(time01.get(i).getWorkid(), time01.get(i).getHour(), time01.get(i).getMinute(), ctx);
						adjustOne(time01.get(i).getRepeat().toString(), i);
						break;
					} else if (4 == weekDay && (time01.get(i).getFour().endsWith("1"))) {
						sign(time01.get(i).getWorkid(), time01.get(i).getHour(), time01.get(i).getMinute(), ctx);
						adjustOne(time01.get(i).getRepeat().toString(), i);
						break;
					} else if (5 == weekDay && (time01.get(i).getFive().endsWith("1"))) {
						sign(time01.get(i).getWorkid(), time01.get(i).getHour(), time01.get(i).getMinute(), ctx);
						adjustOne(time01.get(i).getRepeat().toString(), i);
						break;
					} else if (6 == weekDay && (time01.get(i).getSix().endsWith("1"))) {
						sign(time01.get(i).getWorkid(), time01.get(i).getHour(), time01.get(i).getMinute(), ctx);
						adjustOne(time01.get(i).getRepeat().toString(), i);
						break;
					} else if (0 == weekDay && (time01.get(i).getSeven().endsWith("1"))) {
						sign(time01.get(i).getWorkid(), time01.get(i).getHour(), time01.get(i).getMinute(), ctx);
						adjustOne(time01.get(i).getRepeat().toString(), i);
						break;
					}
				}
			}
		}
	}

	/**
	 * 调整仅一次
	 */
	private void adjustOne(String one,int i) {
		// Rows whose repeat text is "仅一次" (only once) are deleted by id after they fire. i still
		// points at the same row because time01 is not changed in between.
		if (one.equals("仅一次")) {
			DeleteTime(time01.get(i).getId());
		}
	}

	public void DeleteTime(String str) {
		SettimeDao settimedao = new SettimeDao(context);
		settimedao.delete("sign_time", "id=?", new String[] { str });
		settimedao.close();
	}

	private void sign(String workid, String hour, String mimute, Context ctx) {
		// 查询考勤点
		LocationDao setdao = new LocationDao(ctx);
		SetLocation location = setdao.queryObject(SetLocation.class, "sign_location", new String[] { "*" }, null, null);
		setdao.close();
		// Stored in the field because the async tasks and updateSQLite read it later.
		workids = workid;
		// Workid "0" sets b and starts a location request. Every other workid goes straight to
		// checkOut with the loc field.
		if (workid.equals("0")) {
			Log.i(TAG, workid + "++++++++++++++++++");
			b = true;
			getLocations();
		} else {
			Log.i(TAG, workid + "++++++++++++++++++");
			checkOut(loc, ctx);
		}
	}

	// 签到
	private void registration(String loc, Context ctx) {
		// Longitude, latitude and loc must all be non-empty before a request starts. Otherwise
		// only a toast is shown.
		if (!TextUtils.isEmpty(loc) && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
			new StartSign().execute();
		} else {
			UtilTool.showToast(ctx, "未获取定位信息，不能自动签到");
		}
	}

	// 签退
	private void checkOut(String loc, Context ctx) {
		if (!TextUtils.isEmpty(loc) && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
			new EndSign().execute();
		} else {
			UtilTool.showToast(ctx, "未获取定位信息，不能自动签到");
		}
	}

	/**
	 * 完成了签到或签退
	 * 
	 * @param startEndHours
	 * @param startEndMinutes
	 * @param workid
	 */
	private void updateSQLite(int startEndHours, int startEndMinutes, String workid) {
		// Runs only while hours is at or below startEndHours. Minutes go up by one while minutes
		// is at or below startEndMinutes and the sum stays under 60. Otherwise the hour goes up
		// and minutes wraps. For example, 8:59 against 9:00 fails 59 <= 0 and becomes 9:00, while
		// 8:10 against 8:30 becomes 8:11.
		if (hours <= startEndHours) {
			if (minutes <= startEndMinutes && minutes + 1 < 60) {
				minutes++;
			} else {
				hours++;
				minutes = (minutes + 1) % 60;
			}

			SettimeDao settimedao = new SettimeDao(context);
			ContentValues cValue = new ContentValues();
			cValue.put("hour", hours);
			cValue.put("minute", minutes);
			// Rows are matched on the workids field, so every sign_time row with that workid gets
			// the new time.
			settimedao.update("sign_time", cValue, "workid=?", new String[] { workids });
			settimedao.close();
		}
		
	}

	/**
	 * 获取坐标
	 */
	private void getLocations() {
		// 获取定位服务
		String serviceString = Context.LOCATION_SERVICE;
		LocationManager locationManager;
		locationManager = (LocationManager) context.getSystemService(serviceString);
		// 获取GPS定位服务的定位信息
		String provider = LocationManager.GPS_PROVIDER;
		// The listener is registered only when there is no last known GPS fix. It asks for updates
		// every 500 ms at a 1 m change, and uses the location permission.
		Location location = locationManager.getLastKnownLocation(provider);
		if (location == null) {
			locationManager.requestLocationUpdates(provider, 500, 1, locationListener);
		}
	}

	private final LocationListener locationListener = new LocationListener() {

		/**
		 * 位置改变的时候调用
		 */
		@Override
		public void onLocationChanged(Location location) {
			((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
			getLocationInfo(location);
			Log.i(TAG, "位置改变了::::::::::::");
		}

		@Override
		public void onProviderDisabled(String provider) {
			getLocationInfo(null);
		}

		@Override
		public void onProviderEnabled(String provider) {
			getLocationInfo(null);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	};

	private void getLocationInfo(Location location) {
		String locationInfo = null;
		if (location != null) {
			double lat = location.getLatitude();
			double lng = location.getLongitude();
			// The text goes to the log and nowhere else.
			locationInfo = "Lat:" + lat + "\nLong:" + lng;
		} else {
			locationInfo = "No location found";
		}
		Log.i(TAG, "经纬度：      " + locationInfo);
	}

	private class StartSign extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// Stays empty if the request throws, so onPostExecute then does nothing.
			String json = "";
			// 签到
			String urlAddress = "http://203.0.113.10:8889/app/webservice/employee/dosignin/{longitude}/{latitude}/{uid}/{companykey}".replace("{companykey}", companykey).replace("{uid}", uid).replace("{longitude}", longitude + "")
					.replace("{latitude}", latitude + "");
			HashMap<String, String> sigParams = new HashMap<String, String>();

			sigParams.put("longitude", longitude + "");
			sigParams.put("latitude", latitude + "");
			try {
				json = HttpUtil.getUrlWithSig(urlAddress, sigParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!TextUtils.isEmpty(result)) {
				NormalResultData person = FastjsonUtil.json2object(result, NormalResultData.class);
				/**
				 * 根据服务器返回的错误代码进行判断
				 */
				if (person.getError().equals("0") || person.getError().equals("10")) {

				} else {
					updateSQLite(starthours, startminutes, workids);
				}
				Log.i(TAG, "----b:"+b);
				Log.i(TAG, "----hours:"+hours);
				Log.i(TAG, "----minutes:"+minutes);
				Log.i(TAG, person.getTip());
			}

		}

	}

	private class EndSign extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Void... arg0) {
			String json = "";
			// 签退
			String urlAddress = "http://203.0.113.10:8889/app/webservice/employee/dosignout/{longitude}/{latitude}/{uid}/{companykey}".replace("{companykey}", companykey).replace("{uid}", uid).replace("{longitude}", longitude)
					.replace("{latitude}", latitude);

			HashMap<String, String> sigParams = new HashMap<String, String>();

			sigParams.put("longitude", longitude);
			sigParams.put("latitude", latitude);
			sigParams.put("toc", "34589");
			try {
				json = HttpUtil.getUrlWithSig(urlAddress, sigParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!TextUtils.isEmpty(result)) {
				NormalResultData person = FastjsonUtil.json2object(result, NormalResultData.class);
				/**
				 * 根据服务器返回的错误代码进行判断
				 */
				if (person.getError().equals("0") || person.getError().equals("11")) {

				} else {
					updateSQLite(endhours, endminutes, workids);
				}
				Log.i(TAG, person.getTip());
			}

		}

	}

}
