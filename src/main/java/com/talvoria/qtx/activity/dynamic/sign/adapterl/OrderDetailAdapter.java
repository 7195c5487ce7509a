/*
 * Grid adapter that draws one calendar cell for each OrderEntity. getView writes the entity's
 * date, then scans the SigndataInfo list for entries whose day number equals that date. It colours
 * the text with yiqian when isError is "0" and with weiqian otherwise. The entity's bgcolor code
 * then sets the cell background, and code 0 also blanks the text. bijiaoshijian compares two
 * "HH:mm" times.
 */
package com.talvoria.qtx.activity.dynamic.sign.adapterl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.domain.sign.OrderEntity;
import com.talvoria.qtx.domain.sign.SignEventInfo;
import com.talvoria.qtx.domain.sign.SigndataInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 考勤时的适配器
 */

public class OrderDetailAdapter extends BaseAdapter {

	private static final String TAG = "OrderDetailAdapter";
	private List<OrderEntity> list;
	private Context context;
	protected LayoutInflater inflater;
	private Calendar cl;

	/**
	 * Shared field that holds the holder of the cell getView handled last, not one holder per
	 * position.
	 */
	ViewHolder viewHolder = null;
	/**
	 * 标示签到退员工信息
	 */
	private SigndataInfo signdataInfo;
	/**
	 * 标示未签到已签到员工信息
	 */
	List<SignEventInfo> siList = new ArrayList<SignEventInfo>();
	/**
	 * Replaced by the constructor argument. Every getView call scans it in full, so the work per
	 * cell grows with its size.
	 */
	private List<SigndataInfo> listDataIndo = new ArrayList<SigndataInfo>();

	/**
	 * 标识日历
	 * 
	 * @return
	 */
	public Calendar getCl() {
		return cl;
	}

	/**
	 * 标识日历
	 * 
	 * @param cl
	 */
	public void setCl(Calendar cl) {
		this.cl = cl;
	}

	public OrderDetailAdapter(Context context, List<OrderEntity> list, List<SigndataInfo> listDataIndo) {

		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listDataIndo = listDataIndo;
		on = on;
		off = off;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String on;
	private String off;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when its id is order_gridview. Otherwise a fresh
		// order_item is inflated and its date TextView is looked up.
		if (convertView != null && convertView.getId() == R.id.order_gridview) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.order_item, null);
			convertView.setFocusable(false);
			viewHolder.date = (TextView) convertView.findViewById(R.id.g_order_date);

		}

		viewHolder.date.setText(list.get(position).getDate());
		// 日历中的日
		int today = Integer.parseInt(list.get(position).getDate().toString());

		// When several entries share the day, the last one in the list decides the colour. When
		// none matches, the colour is not set here.
		for (SigndataInfo signdataInfo : listDataIndo) {

			String sigDay = signdataInfo.getDay();

			// Each signed day must also parse as an integer, or getView throws.
			int sigDays = Integer.parseInt(sigDay);

			String isError = signdataInfo.getIsError();

			// 日历中的日等于签到时候的日
			if (today == sigDays) {

				if ("0".equals(isError)) {
					viewHolder.date.setTextColor(context.getResources().getColor(R.color.yiqian));
				} else {
					viewHolder.date.setTextColor(context.getResources().getColor(R.color.weiqian));
				}
			}

		}

		// Code 0 blanks the text and uses bg_order, 1 uses white and 2 uses title_bg. Any other
		// value leaves the background as it was.
		if (list.get(position).getBgcolor() == 0) {
			viewHolder.date.setText("");
			convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_order));
		} else if (list.get(position).getBgcolor() == 1)
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		else if (list.get(position).getBgcolor() == 2)
			convertView.setBackgroundColor(context.getResources().getColor(R.color.title_bg));

		if (list.get(position).getContentnum() != 0) {
			if (list.get(position).getContentnum() == 1)
				list.get(position).getContent();
			else if (list.get(position).getContentnum() == 2)
				list.get(position).getContent();
			else if (list.get(position).getContentnum() == 3)
				list.get(position).getContent();
		}

		return convertView;

	}

	/**
	 * 判断时间的前后
	 * 
	 * @param time
	 * @param duty
	 */
	boolean bijiaoshijian(String time, String duty) {
		// Returns true when time is at or after duty, both as "HH:mm". For example, "17:30"
		// against "18:00" compares below zero and gives false. Parse errors also give false.
		DateFormat df;
		int i = 0;
		boolean b = false;
		try {
			df = new SimpleDateFormat("HH:mm");// 设置日期格式
			df = new SimpleDateFormat("HH:mm");// 设置日期格式
			i = (df.parse(time).compareTo(df.parse(duty)));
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

	/**
	 * Caches the date TextView of a cell.
	 */
	private final class ViewHolder {
		private TextView date;

	}

}
