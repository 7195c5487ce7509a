/*
 * Sign-in screen that shows a ticking clock, the located address on a map, and the on- and
 * off-duty times. It sends sign-in, sign-out and remark requests. onCreate reads the user keys,
 * prepares a cache folder and a one-second timer, starts continuous location, then asks for duty
 * times. A successful duty reply triggers getTime, which sets the clock from the server and loads
 * the day's SignDate from a file. The buttons are enabled from that file's flags, and each
 * successful action writes the file back. Signing needs a located address first.
 */
package com.talvoria.qtx.activity.dynamic.sign;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.qiguolong.myanotation.MyViewAnnotation;
import com.richsoft.afinal.tools.io.ObjectFileUtils;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.customView.sign.MyApplication;
import com.talvoria.qtx.customView.sign.RightDownPop;
import com.talvoria.qtx.domain.sign.DutyTimeData;
import com.talvoria.qtx.domain.sign.ResultDate;
import com.talvoria.qtx.domain.sign.SignDate;
import com.talvoria.qtx.domains.NormalResultData;
import com.talvoria.qtx.util.DialogUtil;
import com.talvoria.qtx.util.EditMatch;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.FinalTools;
import com.talvoria.qtx.util.OtherUtil;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vos.BaseInnerAc;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MainSignActivity extends BaseInnerAc {
	private static final String TAG = "SignActivity";
	/**
	 * Read from the "users" shared preferences in onCreate, defaulting to an empty string, and
	 * substituted as-is into request URLs and the cache folder name.
	 */
	private String uid = "";
	private String companykey = "";
	@MyViewAnnotation
	Button qiandao, qiantui, post;
	@MyViewAnnotation
	EditText beizhu;
	@MyViewAnnotation
	LinearLayout li_beizhu;
	RightDownPop tPop;
	@MyViewAnnotation
	TextView time, address, qiandui_time, qiandao_time;
	LocationClient mLocClient;
	MapView mMapView;
	MyLocationOverlay overLay;
	DutyTimeData dutyTimeData;
	/**
	 * Sign state for the clock's date; stays null until getTime's reply runs readDate, so the sign
	 * handlers check it before saving.
	 */
	SignDate sDate;
	/**
	 * Base path cacheDir/sign; the per-user folder is this plus "_" and uid.
	 */
	String file;
	MyApplication app;

	// 百度地图
	LocationData locData = null;
	MapController mMapController = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map manager is created once and kept on the application object, so a later visit
		// reuses it instead of making another.
		MyApplication app = (MyApplication) this.getApplication();
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			/**
			 * 如果BMapManager没有初始化则初始化BMapManager
			 */
		}
		setContentView(R.layout.sign_main);
		setMainTitle("签到");
		this.companykey = UtilTool
				.getSharedPre(this, "users", "companykey", "");
		this.uid = UtilTool.getSharedPre(this, "users", "uid", "");

		// Must be set before init, which builds the folder from this path and uid.
		file = this.getCacheDir() + File.separator + "sign";
		init();
		initMap();
		getDutyTime();

	}

	// 定位得到的地址
	String loc = "";

	/**
	 * Sets the map to zoom 17 with clicks on and zoom buttons hidden. Then it adds the location
	 * overlay and starts a GPS-enabled client that asks for bd09ll coordinates with full address
	 * text every 1000 ms.
	 */
	private void initMap() {
		mMapView = (MapView) this.findViewById(R.id.bmapView);
		// 获取地图控制器
		mMapController = mMapView.getController();
		mMapView.getController().setZoom(17);
		// 设置地图缩放级别
		mMapView.getController().enableClick(true);
		mMapView.setBuiltInZoomControls(false);
		// 不显示内置缩放控件

		/**
		 * 定位获取经纬度
		 */
		mLocClient = new LocationClient(this);
		// 定位初始化
		mLocClient.registerLocationListener(new BDLocationListener() {

			// Only prints POI details; nothing on screen changes.
			@Override
			public void onReceivePoi(BDLocation poiLocation) {
				if (poiLocation != null) {
					System.out.println("!@#" + poiLocation);
				}
				StringBuffer sb = new StringBuffer(256);
				sb.append("Poi time : ");
				System.out.println(poiLocation.getPoi() + "!" + poiLocation.getDistrict()
						+ poiLocation.getCity() + "!" + poiLocation.getAddrStr() + "#"
						+ poiLocation.getProvince() + "$" + poiLocation.getStreet() + "$"
						+ poiLocation.getStreetNumber());
			}

			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location == null)
					return;
				// Each fix is copied into locData and shown on the overlay. The map then animates
				// to it as a GeoPoint in integer microdegrees, so latitude 39.915 becomes
				// 39915000.
				locData.latitude = location.getLatitude();
				locData.longitude = location.getLongitude();
				// 如果不显示定位精度圈，将accuracy赋值为0即可
				locData.accuracy = location.getRadius();
				locData.direction = location.getDerect();
				// 更新定位数据
				overLay.setData(locData);
				// 更新图层数据执行刷新后生效
				mMapController.animateTo(new GeoPoint(
						(int) (locData.latitude * 1e6),
						(int) (locData.longitude * 1e6)));

				// The address is kept in loc. qianDao and qianTui refuse to send while it is
				// empty, so signing waits for a fix that carries an address.
				loc = location.getAddrStr();
				address.setText(loc + "");
				mMapView.refresh();
			}
		});
		// 注册定位监听回调功能
		LocationClientOption option = new LocationClientOption();
		// 设置定位条件
		overLay = new MyLocationOverlay(mMapView);
		// 将定位数据显示在地图上
		overLay.setData(locData);
		// 设置定位数据
		mMapView.getOverlays().add(overLay);
		// 将定位图显示在地图上。
		option.setOpenGps(true);
		// 打开GPS
		option.setCoorType("bd09ll");
		// 设置坐标系为bd09ll。
		option.setScanSpan(1000);
		// 设置发起定位请求的间隔时间，如果为0则只发起一次定位请求。
		option.setAddrType("all");
		// 设置地址信息，默认无地址信息。如果需要返回地址，请设置为：all 或者 detail
		mLocClient.setLocOption(option);
		// 将定位参数设置到AppLocationClient中
		mLocClient.start();
		// 启动定位
		locData = new LocationData();

	}

	/**
	 * Creates the per-user cache folder and the top-right popup with history and exit buttons. It
	 * also starts a timer that fires at once and then every second.
	 */
	private void init() {
		File fi = new File(file + "_" + uid);
		if (!fi.exists()) {
			System.out.println(fi.mkdirs());
		}
		String[] buttons = new String[] { "查询历史", "退出" };
		tPop = new RightDownPop(this);
		tPop.initButtons(buttons, this);
		timer = new java.util.Timer();
		// The timer thread only posts message mes; the handler updates the clock text on the
		// thread that created it.
		timer.schedule(new timers(), 0, 1000);

	}

	class timers extends TimerTask {
		// 每秒通知更新时间
		@Override
		public void run() {
			handler.sendEmptyMessage(mes);
		}

	}

	/**
	 * Message code shared by the timer task and the handler.
	 */
	final int mes = 100001;
	Timer timer;

	@Override
	public void onClick(View v) {
		// The title-bar right button opens the popup menu.
		if (v == this.ib_right) {
			tPop.show(v);
		} else if (v == this.qiandao) {
			// A remark already saved for today is put back into the remark box before signing in.
			if (sDate != null && (sDate.getMark() != null || !TextUtils.isEmpty(sDate.getMark()))) {
				beizhu.setText(sDate.getMark());
			}
			qianDao();
		} else if (v == this.qiantui) {
			// Before the off-duty time, or when either time cannot be parsed, the user must
			// confirm in a dialog before the sign-out is sent.
			if (bijiaoshijian()) {
				qianTui();
			} else {
				DialogUtil.showDialog(this, "尚未到签退时间，是否仍要签退",
						new DialogUtil.Todo() {
							@Override
							public void todo() {
								qianTui();
							}
						});
			}
		} else if (v == this.post) {
			// Only non-empty remark text is sent.
			if (!EditMatch.isNUll(beizhu)) {
				postMark(this.getStringFromText(this.beizhu));
			}
		} else {
			// Any other clicked view is treated as a popup button with an Integer tag: tag 1
			// closes the screen, and any other value opens the sign history.
			int b = (Integer) v.getTag();
			if (b == 1) {
				this.finish();
			} else {
				this.toActivity(SignHistoryActivity.class);
			}

		}

	}

	/**
	 * Last remark the server accepted.
	 */
	String mark = "";

	// 获取时间
	public void getDutyTime() {
		String web = "http://203.0.113.10:8889/app/webservice/employee/findonoffdutytime/{uid}/{companykey}";
		web = web.replace("{companykey}", companykey).replace("{uid}", uid);
		HashMap<String, String> sigParams = new HashMap<String, String>();
		sigParams.put("findOnOffDutyTime", "223578findOnOffDutyTime");
		sigParams.put("toc", "toc28948");
		sigParams.put("toc", "19048");
		web = appendUrl(web, sigParams);
		// Duty times are shown only when the reply's error is "0". Only then is getTime called, so
		// loading the clock and the day's SignDate depends on this call succeeding.
		FinalTools.getData(true, web, null, this, true, new FinalTools.respones() {

			@Override
			public void toDo(String s) {
				System.out.println("#" + s);
				if (!TextUtils.isEmpty(s)) {
					dutyTimeData = FastjsonUtil.json2object(s,
							DutyTimeData.class);
					if (dutyTimeData.getError().equals("0")) {
						qiandao_time.setText(dutyTimeData.getOndutytime());
						qiandui_time.setText(dutyTimeData.getOffdutytime());
						getTime();
					} else {
						showToast(dutyTimeData.getTip());
					}

				}

			}
		});
	}

	// 签退
	public void qianTui() {
		if (TextUtils.isEmpty(loc)) {
			showToast("未获取定位地点");
		} else {
			String web = "http://203.0.113.10:8889/app/webservice/employee/dosignout/{longitude}/{latitude}/{uid}/{companykey}";
			web = web.replace("{companykey}", companykey).replace("{uid}", uid);
			// Coordinates go into both the path and the extra parameters in the double's default
			// text form, so 116.404 becomes "116.404".
			web = web.replace("{longitude}", locData.longitude + "");
			web = web.replace("{latitude}", locData.latitude + "");
			HashMap<String, String> sigParams = new HashMap<String, String>();
			sigParams.put("longitude", locData.longitude + "");
			sigParams.put("latitude", locData.latitude + "");
			sigParams.put("toc", "34589");
			System.out.println(web + "!");
			web = appendUrl(web, sigParams);
			FinalTools.getData(true, web, null, this, true, new FinalTools.respones() {

				@Override
				public void toDo(String s) {
					System.out.println("#" + s);
					if (!TextUtils.isEmpty(s)) {
						NormalResultData pd = FastjsonUtil.json2object(s,
								NormalResultData.class);
						// Code "0" or "11" disables the sign-out button and saves the flag. The
						// server tip is shown whatever the code.
						if (pd.getError().equals("0")
								|| pd.getError().equals("11")) {
							qiantui.setEnabled(false);
							if (sDate != null) {
								sDate.setQiantui(true);
								writeDate();
							}
						}
						showToast(pd.getTip());
					}
				}
			});
		}
	}

	// 签到
	public void qianDao() {
		if (TextUtils.isEmpty(loc)) {
			showToast("未获取定位地点");
		} else {
			String web = "http://203.0.113.10:8889/app/webservice/employee/dosignin/{longitude}/{latitude}/{uid}/{companykey}";
			web = web.replace("{companykey}", companykey).replace("{uid}", uid);
			web = web.replace("{longitude}", locData.longitude + "");
			web = web.replace("{latitude}", locData.latitude + "");
			HashMap<String, String> sigParams = new HashMap<String, String>();
			sigParams.put("longitude", locData.longitude + "");
			sigParams.put("latitude", locData.latitude + "");
			System.out.println(web + "!");
			web = appendUrl(web, sigParams);
			FinalTools.getData(true, web, null, this, true, new FinalTools.respones() {

				@Override
				public void toDo(String s) {
					System.out.println("#" + s);
					if (!TextUtils.isEmpty(s)) {
						NormalResultData pd = FastjsonUtil.json2object(s,
								NormalResultData.class);
						// Code "0" or "10" disables the sign-in button and saves the flag. The tip
						// is shown in every case.
						if (pd.getError().equals("0")
								|| pd.getError().equals("10")) {
							qiandao.setEnabled(false);
							if (sDate != null) {
								sDate.setQiandao(true);
								writeDate();
							}
						}
						showToast(pd.getTip());
					}
				}
			});
		}
	}

	public void postMark(final String remark) {
		String web = "http://203.0.113.10:8889/app/webservice/employee/addremarks/{uid}/{companykey}?remarks={remarks}";
		web = web.replace("{companykey}", companykey).replace("{uid}", uid)
				.replace("{remarks}", Uri.encode(remark));
		HashMap<String, String> sigParams = new HashMap<String, String>();
		sigParams.put("addRemarks", "addRemarks53243");
		sigParams.put("toc", "toc9266");
		sigParams.put("toc", "67646");
		web = appendUrl(web, sigParams);
		FinalTools.getData(true, web, null, this, true, new FinalTools.respones() {

			@Override
			public void toDo(String s) {
				System.out.println("#" + s);
				if (!TextUtils.isEmpty(s)) {
					NormalResultData pd = FastjsonUtil.json2object(s,
							NormalResultData.class);
					// On success the remark is stored in mark and in today's SignDate, the box is
					// cleared, and the state is saved.
					if (pd.getError().equals("0")) {
						mark = remark;
						sDate.setMark(remark);
						beizhu.setText("");
						writeDate();
					}
					showToast(pd.getTip());
				}
			}
		});
	}

	@Override
	protected void onPause() {
		// Location updates stop while paused and restart in onResume.
		mMapView.onPause();
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onPause();

	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		if (mLocClient != null) {
			mLocClient.start();
		}
		super.onResume();

	}

	@Override
	protected void onDestroy() {

		// Cancelling the timer first stops further clock messages before the map is destroyed.
		timer.cancel();
		mLocClient.stop();
		mMapView.destroy();
		mMapView = null;
		super.onDestroy();
	}

	/**
	 * Starts at device time and is replaced by the server time in getTime. After that it advances
	 * only through the handler's one-second ticks, and writeDate and readDate name files from it.
	 */
	Calendar calendar = Calendar.getInstance();
	// 时间
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == mes) {
				calendar.add(Calendar.SECOND, 1);
				time.setText("时间:"
						+ FinalTools
								.DateFormat(calendar.getTime(),
										"yyyy-MM-dd HH:mm:ss"));
			}
			super.handleMessage(msg);
		}

	};

	// 网络获取时间
	void getTime() {
		String web = "http://203.0.113.10:8889/app/webservice/employee/getdate";
		HashMap<String, String> sigParams = new HashMap<String, String>();
		sigParams.put("getDate", "getDate3451");
		sigParams.put("toc", "toc8913");
		sigParams.put("toc", "00123");
		web = appendUrl(web, sigParams);
		FinalTools.getData(true, web, null, this, true, new FinalTools.respones() {

			@Override
			public void toDo(String s) {
				System.out.println("#" + s);
				// Empty reply: the local clock stays as it is, but today's SignDate is still
				// loaded and the buttons are set from it.
				if (TextUtils.isEmpty(s)) {
					readDate();
					qiantui.setEnabled(!sDate.isQiantui());
					qiandao.setEnabled(!sDate.isQiandao());
				} else {
					ResultDate mResultDate = FastjsonUtil.json2object(s,
							ResultDate.class);
					// The server date replaces the clock before the file for it is read. A parse
					// error is printed and leaves the buttons unchanged.
					if (mResultDate.getError().equals("0")) {
						try {
							calendar.setTime(OtherUtil.string2Date(mResultDate
									.getDate()));
							readDate();
							qiantui.setEnabled(!sDate.isQiantui());
							qiandao.setEnabled(!sDate.isQiandao());
							if (!TextUtils.isEmpty(sDate.getMark())) {
								beizhu.setText(sDate.getMark());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	/**
	 * Returns true when the clock's HH:mm is at or after the off-duty text: 17:45 against "17:30"
	 * gives true, and 17:20 gives false. Only hours and minutes are compared. A parse failure is
	 * printed and yields false.
	 */
	boolean bijiaoshijian() {
		boolean nowAtOrAfter = false;
		try {
			DateFormat df = new SimpleDateFormat("HH:mm");
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			String mm = "";
			mm = df.format(calendar.getTime());
			if (sdf.parse(mm).compareTo(
					sdf.parse(this.qiandui_time.getText().toString())) >= 0) {
				nowAtOrAfter = true;
			} else {
				nowAtOrAfter = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nowAtOrAfter;
	}

	// 写文件
	void writeDate() {
		// Saves sDate in the per-user folder under a name built by OtherUtil.date2String from the
		// clock. readDate uses the same name, so both must see the same clock value. Failures are
		// only printed.
		try {
			ObjectFileUtils.writeObject(sDate, file + "_" + uid + File.separator
					+ OtherUtil.date2String(calendar.getTime()));
			System.out.println(sDate + "!" + file + "_" + uid + File.separator
					+ OtherUtil.date2String(calendar.getTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 读文件
	void readDate() {
		Object obj;
		// sDate always ends non-null: a missing object or any read error produces a fresh
		// SignDate.
		try {
			obj = ObjectFileUtils.readObject(file + "_" + uid + File.separator
					+ OtherUtil.date2String(calendar.getTime()));
			if (obj != null)
				this.sDate = (SignDate) obj;
			else
				sDate = new SignDate();
			System.out.println(sDate + "$$" + file + "_" + uid + File.separator
					+ OtherUtil.date2String(calendar.getTime()));
		} catch (Exception e) {
			sDate = new SignDate();
			e.printStackTrace();
		}
	}
}
