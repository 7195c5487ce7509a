/*
 * Abstract bar that shows one day and lets the user step back, step forward or pick a date from a
 * dialog; subclasses supply the layout and the ids of the date text and the two step views.
 * Changes made through the buttons or the dialog go through refreshDate, which recomputes the day
 * range, redraws the label, rechecks whether each step view is enabled against the optional min
 * and max, and notifies the listener. setCurrentDate does the same work but does not notify the
 * listener.
 */
package com.talvoria.qtx.custom.widget.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.widget.dialog.DatePickerDialog;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.sys.TimeInfo;

import java.util.Calendar;

public abstract class DateChooseBar extends RelativeLayout {

	Context context;
	DatePickerDialog datePickerDialog;

	View lastDayView;
	View nextDayView;

	TextView dateView;

	/**
	 * The single date that every control edits in place; getCurrentDate returns this same
	 * instance.
	 */
	Calendar currentDate = Calendar.getInstance();

	OnDateChangeListener dateChangeListener;

	/**
	 * Optional bounds; null means unbounded. Setting them does not update the step views' enabled
	 * state until the date next changes.
	 */
	Calendar minDate;
	Calendar maxDate;

	public DateChooseBar(Context context) {
		super(context);
		initViews();
	}

	public DateChooseBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DateChooseBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		context = getContext();
		// Runs from the constructor, so subclass id getters must not depend on the subclass's own
		// fields, which are not initialized yet.
		LayoutInflater.from(context).inflate(getLayoutId(), this);
		lastDayView = findViewById(getLastDayId());
		nextDayView = findViewById(getNextDayId());
		dateView = (TextView) findViewById(getDateId());

		lastDayView.setOnClickListener(clicked -> {
			currentDate.add(Calendar.DAY_OF_YEAR, -1);
			refreshDate();
		});
		nextDayView.setOnClickListener(clicked -> {
			currentDate.add(Calendar.DAY_OF_YEAR, 1);
			refreshDate();
		});
		dateView.setOnClickListener(clicked -> {
			// The dialog is built on the first click and reused; bounds and the selected day are
			// applied again each time because they may have changed. The cast requires the context
			// to be an Activity.
			if (datePickerDialog == null) {
				datePickerDialog = new DefaultAlertDialog.DatePickerBuilder((Activity) context).setTitle("请选择日期").setYear(currentDate.get(Calendar.YEAR))
						.setMonth(currentDate.get(Calendar.MONTH)).setDay(currentDate.get(Calendar.DAY_OF_MONTH))
						.setListener((dialogInterface, year, month, day) -> {
							// The new date is read in milliseconds from the dialog's calendar
							// view, so the time of day also comes from there.
							currentDate.setTimeInMillis(dialogInterface.getCalendarView().getDate());
							refreshDate();
						}).build();
				if (minDate != null) {
					datePickerDialog.setMinDate(minDate.getTimeInMillis());
				}
				if (maxDate != null) {
					datePickerDialog.setMaxDate(maxDate.getTimeInMillis());
				}
			} else {
				if (minDate != null) {
					datePickerDialog.setMinDate(minDate.getTimeInMillis());
				}
				if (maxDate != null) {
					datePickerDialog.setMaxDate(maxDate.getTimeInMillis());
				}
				datePickerDialog.setYear(currentDate.get(Calendar.YEAR));
				datePickerDialog.setMonth(currentDate.get(Calendar.MONTH));
				datePickerDialog.setDay(currentDate.get(Calendar.DAY_OF_MONTH));
			}
			datePickerDialog.show();
		});

		// No listener can be set yet, so this first refresh only fills the label, the day range
		// and the button states.
		refreshDate();
	}

	private void updateNextDayState() {
		// Probes tomorrow by moving the shared date forward and then back. The comparison uses
		// full milliseconds: at 10:00 today with a max of tomorrow 09:00, tomorrow 10:00 exceeds
		// it and the forward view is disabled.
		currentDate.add(Calendar.DAY_OF_YEAR, 1);
		if (maxDate != null && currentDate.getTimeInMillis() > maxDate.getTimeInMillis()) {
			nextDayView.setEnabled(false);
		} else {
			nextDayView.setEnabled(true);
		}
		currentDate.add(Calendar.DAY_OF_YEAR, -1);
	}

	private void updateLastDayState() {
		currentDate.add(Calendar.DAY_OF_YEAR, -1);
		if (minDate != null && currentDate.getTimeInMillis() < minDate.getTimeInMillis()) {
			lastDayView.setEnabled(false);
		} else {
			lastDayView.setEnabled(true);
		}
		currentDate.add(Calendar.DAY_OF_YEAR, 1);
	}

	private void refreshDate() {
		timeInfo = DateUtils.getDayRange(currentDate);

		// Style 1, the default, shows only the date; any other value appends the day-of-week name.
		if (getShowStyle() == 1) {
			dateView.setText(DateUtils.formatDate(currentDate.getTime(), "yyyy-MM-dd"));
		} else {
			dateView.setText(DateUtils.formatDate(currentDate.getTime(), "yyyy-MM-dd E"));
		}

		updateLastDayState();
		updateNextDayState();

		if (dateChangeListener != null) {
			dateChangeListener.onDateChanged(currentDate);
		}
	}

	public Calendar getCurrentDate() {
		return currentDate;
	}

	public String getCurrentDateStr() {
		return DateUtils.formatDate(currentDate.getTime(), "yyyy-MM-dd");
	}

	protected abstract int getDateId();

	protected abstract int getLastDayId();

	protected abstract int getLayoutId();

	public Calendar getMax() {
		return maxDate;
	}

	public Calendar getMin() {
		return minDate;
	}

	protected abstract int getNextDayId();

	protected int getShowStyle() {
		return 1;
	}

	private TimeInfo timeInfo;

	public TimeInfo getStartAndEndTime() {
		return timeInfo;
	}

	public void setCurrentDate(Calendar currentDate) {
		this.currentDate = currentDate;
		timeInfo = DateUtils.getDayRange(currentDate);

		String dayFormat = 1 == getShowStyle() ? "yyyy-MM-dd" : "yyyy-MM-dd E";
		dateView.setText(DateUtils.formatDate(currentDate.getTime(), dayFormat));
		updateLastDayState();
		updateNextDayState();
	}

	public void setMax(Calendar maxDate) {
		this.maxDate = maxDate;
	}

	public void setMin(Calendar minDate) {
		this.minDate = minDate;
	}

	public void setOnDateChangeListener(OnDateChangeListener dateChangeListener) {
		this.dateChangeListener = dateChangeListener;
	}

	public interface OnDateChangeListener {
		void onDateChanged(Calendar date);
	}
}
