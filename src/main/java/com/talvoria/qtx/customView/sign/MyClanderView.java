package com.talvoria.qtx.customView.sign;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Month calendar of the sign history: a title with the previous/next month buttons and a grid of days.
 * Days listed in setHasDays (day numbers as text) are marked.
 */
public class MyClanderView extends LinearLayout {

	public interface onSelectDate {
		void selectDate(Calendar cl);
	}

	private final Calendar cl = Calendar.getInstance();
	private final TextView title;
	private final MyClander myClander = new MyClander();
	private onSelectDate selectListener, monthListener;

	public MyClanderView(Context context) {
		this(context, null);
	}

	public MyClanderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout bar = new LinearLayout(context);
		Button prev = new Button(context);
		prev.setText("<");
		Button next = new Button(context);
		next.setText(">");
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		bar.addView(prev);
		bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		bar.addView(next);
		addView(bar);
		GridView grid = new GridView(context);
		grid.setNumColumns(7);
		grid.setAdapter(myClander);
		addView(grid);
		prev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(-1);
			}
		});
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(1);
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int day = myClander.dayAt(position);
				if (day > 0 && selectListener != null) {
					Calendar c = (Calendar) cl.clone();
					c.set(Calendar.DAY_OF_MONTH, day);
					selectListener.selectDate(c);
				}
			}
		});
		updateTitle();
	}

	private void changeMonth(int delta) {
		cl.set(Calendar.DAY_OF_MONTH, 1);
		cl.add(Calendar.MONTH, delta);
		myClander.setHasDays(new ArrayList<String>());
		myClander.notifyDataSetChanged();
		updateTitle();
		if (monthListener != null) monthListener.selectDate(cl);
	}

	private void updateTitle() {
		title.setText(cl.get(Calendar.YEAR) + "-" + (cl.get(Calendar.MONTH) + 1));
	}

	public Calendar getCl() {
		return cl;
	}

	public MyClander getMyClander() {
		return myClander;
	}

	public void setoSelectDate(onSelectDate l) {
		selectListener = l;
	}

	public void setChangeMonthDate(onSelectDate l) {
		monthListener = l;
	}

	/** The day cells of the shown month (blank cells before the 1st). */
	public class MyClander extends BaseAdapter {
		private List<String> hasDays = new ArrayList<String>();

		public void setHasDays(List<String> hasDays) {
			this.hasDays = hasDays;
		}

		private int offset() {
			Calendar c = (Calendar) cl.clone();
			c.set(Calendar.DAY_OF_MONTH, 1);
			return c.get(Calendar.DAY_OF_WEEK) - 1;
		}

		int dayAt(int position) {
			int day = position - offset() + 1;
			return day <= cl.getActualMaximum(Calendar.DAY_OF_MONTH) ? day : 0;
		}

		@Override
		public int getCount() {
			return offset() + cl.getActualMaximum(Calendar.DAY_OF_MONTH);
		}

		@Override
		public Object getItem(int position) {
			return dayAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView v = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
			v.setGravity(Gravity.CENTER);
			v.setPadding(0, 20, 0, 20);
			int day = dayAt(position);
			v.setText(day > 0 ? String.valueOf(day) : "");
			v.setTextColor(day > 0 && hasDays.contains(String.valueOf(day)) ? Color.RED : Color.BLACK);
			return v;
		}
	}
}
