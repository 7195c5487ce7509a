/*
 * Screen for editing one errand destination report. It takes an ErrandReportDestination from the
 * launch intent, shows its start/end times, duration, address and summary, and collects an
 * optional image. An ErrandReportPresenter built in onCreate is given this activity and drives it.
 * The public methods here have no caller inside this class and act as the presenter's view
 * callbacks; the getters return null after flagging invalid input. Times are edited through a date
 * dialog followed by a time dialog. Each edit checks that start stays before end and refreshes the
 * duration label.
 */
package com.telbelix.view.apply.errand;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.telbelix.model.ErrandReportDestination;
import com.telbelix.view.sys.BaiduMapActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.map.ChooseMapLocationActivity;
import com.talvoria.qtx.activity.news.adapter.UploadImageGridviewAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ImagePicker;
import com.talvoria.qtx.custom.tools.UnitFormatter;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.CusScrollView;
import com.talvoria.qtx.custom.widget.NoScrollGridView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddErrandDestinatinReportActivity extends BaseActivity {

  /**
   * Created in onCreate with this activity. Its destination field is read directly by tv_address,
   * so that click needs setDestination to have run first.
   */
  com.telbelix.presenter.errand.ErrandReportPresenter presenter;

  @BindView(R.id.cus_row_time)
  CusTableRow cusRowTime;
  @BindView(R.id.tv_time_st)
  TextView tvTimeSt;
  @BindView(R.id.tv_time_et)
  TextView tvTimeEt;
  @BindView(R.id.tv_time_hour)
  TextView tvTimeHour;
  @BindView(R.id.cusTopBar)
  CusTopBar cusTopBar;
  @BindView(R.id.rl_time)
  View rlTime;
  @BindView(R.id.sv_content)
  CusScrollView svContent;
  @BindView(R.id.tv_address)
  TextView tv_address;
  @BindView(R.id.errand_summary)
  CusEditText errand_summary;
  @BindView(R.id.row_errand_summary)
  CusTableRow row_errand_summary;
  @BindView(R.id.gv)
  NoScrollGridView gv;
  /**
   * Taken from the grid after ImagePicker binds it, so it is only set once initImages has run.
   */
  UploadImageGridviewAdapter adapter;
  ImagePicker imagePicker;
  /**
   * Replaced with a fresh list in initImages; the list holds at most the one already-uploaded file
   * URL.
   */
  List<String> files = new ArrayList<>();
  /**
   * Used by getSummary to delay the shake until after the scroll and alert have been applied.
   */
  Handler handler = new Handler();

  /**
   * The destination travels as a Parcelable extra under "KEY_DESTINATION", which is the key
   * loadDestination reads back.
   */
  public static Intent createIntent(Context context, ErrandReportDestination destination) {
    Intent intent = new Intent(context, AddErrandDestinatinReportActivity.class);
    intent.putExtra("KEY_DESTINATION", destination);
    return intent;
  }

  /**
   * Handles results from the map location chooser. For the expected request code, one result code
   * is ignored and another carries a PoiInfo under "poiInfo", which is forwarded to the presenter.
   * It takes effect only after registerResultListener adds it.
   */
  private ActivityResultListener resultListener = (requestCode, resultCode, data) -> {
    if (requestCode == 39169) {
      if (resultCode == 39170) {
        return;
      }
      if (resultCode == 39171) {
        PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
        presenter.setLocation(poiInfo);
      }
    }
  };


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Assigned before super.onCreate so that any use of this flag during the base class's creation
    // already sees false.
    needFixActivityHeight = false;
    super.onCreate(savedInstanceState);
    initActivity(R.layout.activity_add_errand_destination_report_new, false);
    // The presenter is built after initActivity has inflated the layout, so view callbacks invoked
    // from refreshView find their views bound.
    presenter = new com.telbelix.presenter.errand.ErrandReportPresenter(this);
    presenter.refreshView();
  }

  public void setupTopBar() {
    cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
    cusTopBar.setTitle("出行目的地");
  }

  /**
   * Sets up the image grid and seeds it with the destination's existing file, if any, resolved to
   * a full static URL. The registered listener forwards every activity result to the picker, which
   * handles its own requests.
   */
  public void initImages(ErrandReportDestination errandReportDestination) {
    imagePicker = new ImagePicker(mContext, gv);
    imagePicker.bindGridView(1, ImagePicker.MODE_MULTI);
    addOnActivityResultListener((requestCode, resultCode, data) -> {
      imagePicker.onActivityResult(requestCode, resultCode, data);
    });
    imagePicker.setSourceType(ImagePicker.SourceType.GALLERY_AND_PHOTO);
    adapter = (UploadImageGridviewAdapter) gv.getAdapter();
    files = new ArrayList<>();
    if (!TextUtils.isEmpty(errandReportDestination.getFile_())) {
      files.add(UrlConfig.resolveStaticUrl(errandReportDestination.getFile_()));
    }
    imagePicker.setPaths(files);
  }

  /**
   * Expects the extra placed by createIntent; the parcel is passed to the presenter, which stores
   * it as its destination.
   */
  public void loadDestination() {
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    ErrandReportDestination destination = bundle.getParcelable("KEY_DESTINATION");
    presenter.setDestination(destination);
  }

  /**
   * Times are only overwritten when the destination has them. The duration is then computed from
   * whatever the two views now show. If either side is empty or unparsable, the ParseException is
   * caught and the duration label is left unchanged.
   */
  public void fillDestination(ErrandReportDestination destination) {
    if (!TextUtils.isEmpty(destination.getSt_())) {
      tvTimeSt.setText(destination.getSt_());
    }
    if (!TextUtils.isEmpty(destination.getEt_())) {
      tvTimeEt.setText(destination.getEt_());
    }
    String st = tvTimeSt.getText().toString();
    String et = tvTimeEt.getText().toString();
    try {
      Date startDate = DateUtils.minuteFormat.parse(st);
      Date endDate = DateUtils.minuteFormat.parse(et);
      showDuration(startDate, endDate);
    } catch (ParseException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
    if (!TextUtils.isEmpty(destination.getContent_())) {
      errand_summary.getEditText().setText(destination.getContent_());
    }

  }


  /**
   * Writes the label text, then appends the duration from AddErrandActivity.calculateDuration with
   * its value truncated to an int. For example, a value of 2.7 with unit "天" shows "2天". The text
   * turns red only when the unit is "天" and the value is at least 100; otherwise the usual dark
   * grey is restored.
   */
  private void showDuration(Date startDate, Date endDate) {
    tvTimeHour.setText("出行时长  ");
    UnitFormatter.FormattedValue formattedValue = AddErrandActivity.calculateDuration(startDate, endDate);
    if ("天".equals(formattedValue.getUnit()) && formattedValue.getValue() >= 100) {
      tvTimeHour.setTextColor(Color.RED);
    } else {
      tvTimeHour.setTextColor(ContextCompat.getColor(mContext, R.color.common_dark_grey));
    }
    tvTimeHour.append((int) formattedValue.getValue() + formattedValue.getUnit());
  }

  /**
   * Custom-status destinations open the location chooser so the user can pick a place. Any other
   * status only shows the fixed point on a map.
   */
  @OnClick(R.id.tv_address)
  void tv_address() {
    if (ErrandReportDestination.DestinatinStatus.CUSTUM.getVal().equals(presenter.destination.getStatus_())) {
      PoiInfo poiInfo = presenter.destination.getPoiInfo();
      if (poiInfo == null) {
        poiInfo = new PoiInfo();
        // addr_site_ holds longitude first and latitude second, so index 1 becomes latitude. For
        // example, "116.40,39.90" gives LatLng(39.90, 116.40). A stored PoiInfo takes precedence
        // over this string.
        String[] ss = presenter.destination.getAddr_site_().split(",");
        poiInfo.location = new LatLng(Double.parseDouble(ss[1]), Double.parseDouble(ss[0]));
        poiInfo.address = presenter.destination.getAddr_name_();
      }
      ChooseMapLocationActivity.start(mContext, poiInfo, true);
    } else {
      // Same longitude,latitude split as above, passed to the map screen as latitude then
      // longitude.
      String[] ss = presenter.destination.getAddr_site_().split(",");
      BaiduMapActivity.launch(mContext, Double.parseDouble(ss[1]), Double.parseDouble(ss[0]), presenter.destination.getAddr_name_(), false);
    }
  }

  @OnClick(R.id.btn_save)
  void btn_save() {
    presenter.submit();
  }

  /**
   * Shows the whole address in blue and underlined, marking it as the tappable link handled by
   * tv_address.
   */
  public void setAddress(String addr_name) {
    ForegroundColorSpan enableAnnotation = new ForegroundColorSpan(Color.parseColor("#338CFF"));
    SpannableStringBuilder disableAnnotation = new SpannableStringBuilder(addr_name);
    disableAnnotation.setSpan(enableAnnotation, 0, disableAnnotation.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    disableAnnotation.setSpan(new UnderlineSpan(), 0, disableAnnotation.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tv_address.setText(disableAnnotation);
  }


  /**
   * Adds the map chooser result handler; until the presenter calls this, chooser results are
   * ignored here.
   */
  public void registerResultListener() {
    addOnActivityResultListener(resultListener);
  }

  /**
   * Both time handlers first clear any red highlighting left by highlightInvalidTime before
   * opening the picker.
   */
  @OnClick(R.id.tv_time_st)
  void startTime() {
    resetTimeColors();
    showDateTimePicker(true);
  }

  @OnClick(R.id.tv_time_et)
  void endTime() {
    resetTimeColors();
    showDateTimePicker(false);
  }

  private void resetTimeColors() {
    tvTimeSt.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_dark));
    tvTimeSt.setHintTextColor(ContextCompat.getColor(mContext, R.color.common_text_hint));
    tvTimeEt.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_dark));
    tvTimeEt.setHintTextColor(ContextCompat.getColor(mContext, R.color.common_text_hint));
  }

  /**
   * Chooses the date the picker opens on. The start picker uses the current start, or now if there
   * is none. The end picker uses the end time, falling back to the start time, then to now. If the
   * end is before the start, it uses the start. Calendar.getInstance is already the current time,
   * so on a ParseException the result is simply now.
   */
  private Calendar buildCalendar(boolean start) {
    Calendar calendar = Calendar.getInstance();
    String beginDate = tvTimeSt.getText().toString();
    String endDate = tvTimeEt.getText().toString();
    try {
      if (start) {
        if (TextUtils.isEmpty(beginDate)) {
          calendar.setTime(new Date());
        } else {
          calendar.setTime(DateUtils.minuteFormat.parse(beginDate));
        }
      } else {
        if (TextUtils.isEmpty(beginDate) && TextUtils.isEmpty(endDate)) {
          calendar.setTime(new Date());
        } else if (!TextUtils.isEmpty(beginDate) && TextUtils.isEmpty(endDate)) {
          calendar.setTime(DateUtils.minuteFormat.parse(beginDate));
        } else if (TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
          calendar.setTime(DateUtils.minuteFormat.parse(endDate));
        } else {
          Date startDate = DateUtils.minuteFormat.parse(beginDate);
          Date stopDate = DateUtils.minuteFormat.parse(endDate);
          if (stopDate.getTime() < startDate.getTime()) {
            calendar.setTime(startDate);
          } else {
            calendar.setTime(stopDate);
          }
        }
      }
    } catch (ParseException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
    return calendar;
  }

  private void showDateTimePicker(final boolean start) {
    final Calendar calendar = buildCalendar(start);

    final String beginTime = tvTimeSt.getText().toString();
    Date date = null;
    try {
      if (!TextUtils.isEmpty(beginTime)) {
        date = DateUtils.minuteFormat.parse(beginTime);
      }
    } catch (ParseException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }

    DefaultAlertDialog.DatePickerBuilder datePickerBuilder = new DefaultAlertDialog.DatePickerBuilder(mContext);
    // The minimum date is 0 (no limit) when choosing the start or when there is no parsable start.
    // When choosing the end with a start set, it is the start's time, so the end picker cannot go
    // back before the start day.
    datePickerBuilder
        .setTitle(start ? "选择开始日期" : "选择结束日期")
        .setYear(calendar.get(Calendar.YEAR))
        .setMonth(calendar.get(Calendar.MONTH))
        .setDay(calendar.get(Calendar.DAY_OF_MONTH))
        .setMinDate(start && !TextUtils.isEmpty(beginTime) || date == null ? 0L : date.getTime())
        .setListener((view, year, month, day) -> {
          // The picked date is carried to the time dialog as text and re-parsed with
          // DateUtils.dateFormat. The calendar from buildCalendar only supplies the initial hour
          // and minute.
          final String dateString = year + "-" + month + "-" + day;
          final Calendar finalCalendar = calendar;

          new DefaultAlertDialog.TimePickerBuilder(mContext)
              .setTitle(start ? "选择开始时间" : "选择结束时间")
              .setHour(finalCalendar.get(Calendar.HOUR_OF_DAY))
              .setMinute(finalCalendar.get(Calendar.MINUTE))
              .setListener((view1, hour, minute) -> {
                // If dateString fails to parse, temp stays null and is still passed to setTime.
                Date temp = null;
                try {
                  temp = DateUtils.dateFormat.parse(dateString);
                } catch (ParseException e) {
                  com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
                Calendar finalize = Calendar.getInstance();
                finalize.setTime(temp);
                finalize.set(Calendar.HOUR_OF_DAY, hour);
                finalize.set(Calendar.MINUTE, minute);

                // A start time may equal the end (only "later than end" is rejected), but an end
                // time must be strictly after the start. For example, with start 09:00, picking
                // end 09:00 on the same day shows the toast and keeps the old end. A rejected
                // choice leaves the view's text unchanged.
                try {
                  if (start) {
                    String stop = tvTimeEt.getText().toString();
                    if (TextUtils.isEmpty(stop)) {
                      tvTimeSt.setText(DateUtils.minuteFormat.format(finalize
                          .getTime()));
                    } else {
                      Date stopDate = DateUtils.minuteFormat
                          .parse(stop);
                      if (finalize.getTimeInMillis() > stopDate
                          .getTime()) {
                        AppUtils
                            .showToast(mContext, "开始时间必须小于结束时间");
                      } else {
                        tvTimeSt.setText(DateUtils.minuteFormat
                            .format(finalize.getTime()));
                      }
                    }
                  } else {
                    String start1 = tvTimeSt.getText().toString();
                    if (TextUtils.isEmpty(start1)) {
                      tvTimeEt.setText(DateUtils.minuteFormat
                          .format(finalize.getTime()));
                    } else {
                      Date startDate = DateUtils.minuteFormat
                          .parse(start1);
                      if (finalize.getTimeInMillis() <= startDate
                          .getTime()) {
                        AppUtils
                            .showToast(mContext, "结束时间必须大于开始时间");
                      } else {
                        tvTimeEt.setText(DateUtils.minuteFormat
                            .format(finalize.getTime()));
                      }
                    }
                  }
                } catch (ParseException e) {
                  com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
                // The duration is recomputed from the views after every choice, accepted or not.
                // It only updates when both times are present and parse.
                String st = tvTimeSt.getText().toString();
                String et = tvTimeEt.getText().toString();
                try {
                  Date startDate = DateUtils.minuteFormat.parse(st);
                  Date endDate = DateUtils.minuteFormat.parse(et);
                  showDuration(startDate, endDate);
                } catch (ParseException e) {
                  com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
              })
              .build()
              .show();
        })
        .build()
        .show();
  }

  /**
   * Turns both times and their hints red and shakes the time row sideways over 150 ms. If the time
   * row is off screen, the view first scrolls to 50 px above it and the shake is delayed 100 ms so
   * it plays after the scroll begins.
   */
  private void highlightInvalidTime() {
    tvTimeEt.setHintTextColor(Color.RED);
    tvTimeSt.setHintTextColor(Color.RED);
    tvTimeEt.setTextColor(Color.RED);
    tvTimeSt.setTextColor(Color.RED);
    ObjectAnimator shake = ObjectAnimator.ofFloat(rlTime, "translationX", 0, 30, -30,
        30, 0).setDuration(150);
    if (!ViewUtils.isViewOnScreen(this.mContext, cusRowTime)) {
      svContent.smoothScrollTo(0, cusRowTime.getTop() - 50);
      shake.setStartDelay(100);
    }
    shake.start();
  }

  /**
   * Returns "" when both times are empty, meaning no time was entered. It returns null, after
   * highlighting, when only the start is missing, and otherwise the start text. getEndTime mirrors
   * this for the end.
   */
  public String getStartTime() {
    String st = tvTimeSt.getText().toString();
    String et = tvTimeEt.getText().toString();
    if (TextUtils.isEmpty(st) && TextUtils.isEmpty(et)) {
      return "";
    } else if (TextUtils.isEmpty(st)) {
      highlightInvalidTime();
      return null;
    } else {
      return st;
    }
  }

  public String getEndTime() {
    String st = tvTimeSt.getText().toString();
    String et = tvTimeEt.getText().toString();
    if (TextUtils.isEmpty(st) && TextUtils.isEmpty(et)) {
      return "";
    } else if (TextUtils.isEmpty(et)) {
      highlightInvalidTime();
      return null;
    } else {
      return et;
    }
  }

  /**
   * Returns the summary text when the field passes its own validation; otherwise it scrolls the
   * row into view if needed, marks it and returns null.
   */
  public String getSummary() {
    if (errand_summary.isInputValid(false)) {
      return errand_summary.getEditText().getText().toString();
    } else {
      if (!ViewUtils.isViewOnScreen(mContext, row_errand_summary)) {
        svContent.smoothScrollTo(0, row_errand_summary.getTop() - 50);
      }
      errand_summary.setAlert();
      // The shake runs 200 ms later so it follows the scroll and alert styling rather than
      // competing with them.
      handler.postDelayed(() -> ViewUtils.shake(row_errand_summary), 200);
      return null;
    }
  }


  /**
   * Only the first selected image is sent. If nothing is selected and the picker holds no paths at
   * all, an empty string is sent. If paths exist but none is selected, the presenter is left
   * untouched.
   */
  public void sendFirstImage() {
    if (imagePicker.getSelectedPaths().size() > 0) {
      presenter.setImage(imagePicker.getSelectedPaths().get(0));
    } else if (imagePicker.getPathList().size() == 0) {
      presenter.setImage("");
    }
  }
}
