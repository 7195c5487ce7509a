/*
 * Shows the current user's attendance calendar for one month and the details of a chosen day.
 * onCreate reads uid and companykey from the "users" shared preferences. init sets year and month
 * from the calendar view's Calendar and installs two listeners, and getXinXi then requests that
 * month. addHasDays reduces the month response to the days that have an error-free record, and the
 * calendar adapter marks those days. Picking a date at or before now opens that day's detail, and
 * switching month fetches the new month. Both request builders read the shared year, month and day
 * fields.
 */
package com.talvoria.qtx.activity.dynamic.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.customView.sign.MyClanderView;
import com.talvoria.qtx.customView.sign.SignDatePop;
import com.talvoria.qtx.domain.sign.SignDayInfo;
import com.talvoria.qtx.domain.sign.SignEventInfo;
import com.talvoria.qtx.domain.sign.SignEventInfoMonth;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.FinalTools;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vos.BaseInnerAc;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到历史记录
 */
public class SignHistoryActivity extends BaseInnerAc {
	private static final String TAG = "SignHistoryActivitys";

	/**
	 * Set only by the date-select listener, so getDayDetail, which puts it into its URL, must run
	 * after a date has been picked.
	 */
	String day;
	String month;
	String year;

	MyClanderView myClanderView;

	String companykey = "";
	String uid = "";

	/**
	 * Trimmed day strings, each held once, for entries whose isError is "0". The list is rebuilt
	 * from scratch on each month response.
	 */
	List<String> hasDays = new ArrayList<String>();
	Map<String, SignEventInfoMonth> map = new HashMap<String, SignEventInfoMonth>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_hitsory);
		setMainTitle("本月签到");
		// 公司标识
		companykey = UtilTool.getSharedPre(this, "users", "companykey", "");
		/**
		 * 本地用户的标识
		 */
		uid = UtilTool.getSharedPre(this, "users", "uid", "");
		myClanderView = (MyClanderView) findViewById(R.id.cal);
		// 让右边标题不见
		ib_right.setVisibility(View.INVISIBLE);
		// init must run before getXinXi, because it fills in the year and month that the month URL
		// needs.
		init();
		getXinXi();
	}

	private void init() {
		// 客户端默认显示 系统月 系统年
		month = myClanderView.getCl().get(Calendar.MONTH) + 1 + "";
		year = myClanderView.getCl().get(Calendar.YEAR) + "";

		myClanderView.setoSelectDate(new MyClanderView.onSelectDate() {

			@Override
			public void selectDate(Calendar cl) {
				// A result of 0 or more means now is at or after the tapped calendar, so past
				// dates and the current moment load details. Later dates are ignored and leave
				// year, month and day unchanged.
				if (Calendar.getInstance().compareTo(cl) >= 0) {
					System.out.println(day + "!" + month);

					month = (cl.get(Calendar.MONTH) + 1) + "";
					year = cl.get(Calendar.YEAR) + "";
					day = cl.get(Calendar.DAY_OF_MONTH) + "";
					getDayDetail();
				}
			}
		});

		// 月份改变的时候
		myClanderView.setChangeMonthDate(new MyClanderView.onSelectDate() {
			@Override
			public void selectDate(Calendar cl) {
				// Year and month are read from the view's own Calendar, not from the cl argument,
				// and the month is then fetched again.
				month = (myClanderView.getCl().get(Calendar.MONTH) + 1) + "";
				year = myClanderView.getCl().get(Calendar.YEAR) + "";
				getXinXi();
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	public void getXinXi() {

		// Each placeholder name is distinct, so the order of the replace calls does not change the
		// result.
		String urlAddress = "http://203.0.113.10:8889/app/webservice/employee/calendarjson/{year}/{month}/{uid}/{companykey}".replace("{companykey}", companykey).replace("{uid}", uid).replace("{year}", year)
				.replace("{month}", month);

		HashMap<String, String> sigParams = new HashMap<String, String>();
		sigParams.put("calendarjson", "calendarjson3214");
		sigParams.put("toc", "toc241516");
		sigParams.put("toc", "1654");
		Log.i(TAG, "7.11我的考勤中日历用到的json:" + appendUrl(urlAddress, sigParams));
		// The request goes to the address that appendUrl builds from urlAddress and sigParams. An
		// empty response leaves the calendar marks unchanged.
		FinalTools.getData(true, appendUrl(urlAddress, sigParams), null, SignHistoryActivity.this, true, new FinalTools.respones() {

			@Override
			public void toDo(String result) {

				System.out.println(result + "!");
				if (!TextUtils.isEmpty(result)) {
					SignEventInfoMonth signEventInfoMonth = FastjsonUtil.json2object(result, SignEventInfoMonth.class);
					addHasDays(signEventInfoMonth.getEventinfo());
				}
			}
		});
	}

	void addHasDays(List<SignEventInfo> siList) {
		// Clearing first keeps the previous month's days from staying marked.
		hasDays.clear();
		for (SignEventInfo signEventInfo : siList) {

			String day = signEventInfo.getDay().trim();

			// The contains check comes first, so a day is added once at most, as soon as any of
			// its entries has isError "0". For example, day "5" with isError "1" and then "5" with
			// isError "0" is added once.
			if (!hasDays.contains(day)) {
				if ("0".equals(signEventInfo.getIsError())) {
					hasDays.add(day);
				}
			}
		}
		// The adapter must be told that its data changed so the grid redraws with the new marks.
		myClanderView.getMyClander().setHasDays(hasDays);
		myClanderView.getMyClander().notifyDataSetInvalidated();
	}

	void addOnDays(SignEventInfoMonth signEventInfoMonth) {
		List<SignEventInfo> siList = signEventInfoMonth.getEventinfo();
		List<String> qianDao = new ArrayList<String>();
		String dao = "签到Time：";
		for (SignEventInfo signEventInfo : siList) {

			String day = signEventInfo.getDay().trim();

			// Days already in hasDays are skipped. Of the rest, entries whose title contains the
			// sign-in label go into qianDao when error-free. Other entries go in only if their day
			// is already in qianDao, so a day can appear more than once.
			if (!hasDays.contains(day)) {
				if (signEventInfo.getEventtitle().contains(dao)) {
					if ("0".equals(signEventInfo.getIsError())) {
						qianDao.add(day);
					}
				} else {
					if (qianDao.contains(day)) {
						if ("0".equals(signEventInfo.getIsError())) {
							qianDao.add(day);
						}
					}
				}
			}
		}
		myClanderView.getMyClander().setHasDays(hasDays);
		myClanderView.getMyClander().notifyDataSetInvalidated();
	}

	public void getDayDetail() {
		String urlAddress = "http://203.0.113.10:8889/app/webservice/employee/loadSingle/{year}/{month}/{day}/{uid}/{companykey}".replace("{companykey}", companykey).replace("{uid}", uid).replace("{year}", year)
				.replace("{month}", month).replace("{day}", day);
		HashMap<String, String> sigParams = new HashMap<String, String>();

		sigParams.put("loadSingle", "loadSingle8112");
		sigParams.put("toc", "toc3314");

		sigParams.put("toc", "76422");
		System.out.println(appendUrl(urlAddress, sigParams) + "!");
		FinalTools.getData(true, appendUrl(urlAddress, sigParams), null, SignHistoryActivity.this, true, new FinalTools.respones() {

			@Override
			public void toDo(String result) {
				System.out.println("#" + result);
				if (!TextUtils.isEmpty(result)) {
					SignDayInfo signDayInfo = FastjsonUtil.json2object(result, SignDayInfo.class);

					// A new popup is built for each response and shows the employee data from the
					// day info.
					SignDatePop signDatePop = new SignDatePop(SignHistoryActivity.this);
					signDatePop.setData(signDayInfo.getEmployee());
					signDatePop.showCenter();
				}
			}
		});
	}

	/**
	 * 判断时间的前后
	 * 
	 * @param time
	 * @param duty
	 */
	boolean bijiaoshijian(String time, String duty) {
		// Parses both times as "HH:mm" and returns true when time is equal to or later than duty.
		// For example, "09:05" against "09:00" gives true. A parse failure prints the stack trace
		// and returns false.
		DateFormat df;
		boolean b = false;
		try {
			df = new SimpleDateFormat("HH:mm");// 设置日期格式
			df = new SimpleDateFormat("HH:mm");// 设置日期格式
			int i = (df.parse(time).compareTo(df.parse(duty)));
			if (i >= 0) {// 如果i=0两个时间相同,如果i>0表示time大于dutytime
				b = true;
			} else {// 如果i<0 表示time小于于dutytime
				b = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}
}
