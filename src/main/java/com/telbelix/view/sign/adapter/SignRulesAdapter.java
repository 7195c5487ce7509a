/*
 * Renders a day's attendance timeline of title rows, sign rows built from a KqSettlementDetail,
 * and rest rows. Each row type comes from which RowItem fields are set. convertItem binds a row
 * through ViewHolder.initContent. For sign rows, it then looks at the rows before and after to set
 * the top and bottom padding of the vertical timeline line. Tapping a sign row's button hands the
 * detail to the shared presenter and posts an event. The adapter's selectedDay picks which row's
 * dot is drawn as selected.
 */
package com.telbelix.view.sign.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.util.DensityUtils;
import com.telbelix.holder.ErrandSubmitParams;
import com.telbelix.model.KqSettlementDetail;
import com.telbelix.sign.presenter.SignV2Presenter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ODRelativeLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class SignRulesAdapter extends BaseMultiItemQuickAdapter<SignRulesAdapter.RowItem, SignRulesAdapter.ViewHolder> {
	/**
	 * Instance-style access to the two shared static formatters.
	 */
	public static final SignRulesAdapter.DateFormats DATE_FORMATS = new SignRulesAdapter.DateFormats();
	/**
	 * These formatters are shared by every row and every adapter, and SimpleDateFormat is not
	 * thread-safe, so use them from one thread only. They use the default time zone, so day plus
	 * offset is shown as local time.
	 */
	private static final SimpleDateFormat TIME_FORMAT_HMS = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
	private static final SimpleDateFormat TIME_FORMAT_HM = new SimpleDateFormat("HH:mm", Locale.CHINA);
	/**
	 * -1 means nothing is selected. The value is compared with the day plus the expected sign time
	 * of each row. Setting it does not redraw rows by itself.
	 */
	private long selectedDay = -1L;
	@NotNull
	private SignV2Presenter presenter;

	public SignRulesAdapter(@NotNull List<RowItem> programData, @NotNull SignV2Presenter signV2P) {
		super(programData);
		Intrinsics.checkParameterIsNotNull(programData, "data");
		Intrinsics.checkParameterIsNotNull(signV2P, "signV2P");
		// These ids must equal the values RowItem.getItemType returns.
		this.addItemType( RowItem.TYPES.getTypeTitle(), R.layout.item_sign_rule_title);
		this.addItemType( RowItem.TYPES.getTypeContent(), R.layout.item_sign_rule_content);
		this.addItemType( RowItem.TYPES.getTypeRest(), R.layout.item_sign_rule_rest);
		this.presenter = signV2P;
	}

	@NotNull
	public static final SimpleDateFormat getTimeFormatHms() {
		return TIME_FORMAT_HMS;
	}

	@NotNull
	public static final SimpleDateFormat getTimeFormatHm() {
		return TIME_FORMAT_HM;
	}

	@NotNull
	public final SignV2Presenter getPresenter() {
		return this.presenter;
	}

	public final void setSelectedDay(long selectedDay) {
		this.selectedDay = selectedDay;
	}

	/**
	 * A null holder with a sign row reaches the layout-position check and throws
	 * NullPointerException.
	 */
	protected void convertItem( SignRulesAdapter.ViewHolder holder,
			 SignRulesAdapter.RowItem item) {
		if (holder != null) {
			if (item == null) {
				throw new NullPointerException();
			}

			holder.initContent(item);
		}
		if (item != null) {
			if (item.getItemType() == SignRulesAdapter.RowItem.TYPES.getTypeContent()) {
				Integer layoutPosition = holder != null ? holder.getLayoutPosition() : null;
				if (layoutPosition == null) {
					throw new NullPointerException();
				} else {
					int pos = ((Number)layoutPosition).intValue();
					// A missing neighbour counts as not a title.
					RowItem neighbour = (RowItem)this.getItem(pos - 1);
					// True when the row directly follows a title, which gives it top padding.
					boolean position = neighbour != null && neighbour.getItemType() == SignRulesAdapter.RowItem.TYPES.getTypeTitle();

					boolean showBottomLine = true;
					// The last row keeps bottom padding. Any other row gets it only when the next
					// row is a title.
					if (holder.getLayoutPosition() != this.getItemCount() - 1) {
						neighbour = (RowItem)this.getItem(holder.getLayoutPosition() + 1);
						Integer nextType;
						if (neighbour != null) {
							nextType = Integer.valueOf(neighbour.getItemType());
						} else {
							nextType = null;
						}

						Integer titleType = Integer.valueOf(SignRulesAdapter.RowItem.TYPES.getTypeTitle());
						if (nextType != null && nextType.intValue() == titleType.intValue()) {
							showBottomLine = true;
						} else {
							showBottomLine = false;
						}
					}

					// Both values are 15 dp or 0, passed to drawLine as the segment's top and
					// bottom values.
					float topPadding = position != false ? (float) AppUtils.dpToPx(15.0F) : 0.0F;
					float bottomPadding = showBottomLine ? (float)AppUtils.dpToPx(15.0F) : 0.0F;
					holder.drawLine(topPadding, bottomPadding);
				}
			}
		}
	}

	public final long getSelectedDay() {
		return this.selectedDay;
	}

	@Override
	public void convert(SignRulesAdapter.ViewHolder helper, SignRulesAdapter.RowItem item) {
		this.convertItem(helper, item);
	}

	public final class ViewHolder extends BaseViewHolder {
		private final Lazy tvStTarget$delegate;
		private final Lazy tvStBefore$delegate;
		private final Lazy tvStStatus$delegate;
		private final Lazy odrlAll$delegate;
		private final Lazy vStP$delegate;
		private final Lazy rl_st$delegate;
		private final Lazy tvStBtn$delegate;

		/**
		 * The status is hidden while the row has no actual sign and the current time is at or
		 * before day + expected time, minus before for sign-in or plus after for sign-out.
		 * Example: sign-in with expected 9 h and before 1 h stays hidden until 8 h after day.
		 * After that the status shows even if never signed.
		 */
		private final void showStatus(final KqSettlementDetail detail) {
			final Lazy tvStStatus = this.tvStStatus$delegate;
			boolean isNotSigned = detail.getActualSignTime() == -1L && System.currentTimeMillis() <=
					detail.getDay() + detail.getExpectSignTime()
							+ (Intrinsics.areEqual(detail.getSignType(), "0") ?
							-detail.getBefore() : detail.getAfter());
			View statusLayout = (View)tvStStatus.getValue();
			if (statusLayout != null) {
				// The status view is GONE while isNotSigned holds, and VISIBLE otherwise.
				statusLayout.setVisibility(isNotSigned ? View.GONE : View.VISIBLE);
			}

			TextView statusView = (TextView)this.tvStStatus$delegate.getValue();
			if (statusView != null) {
				statusView.setText(detail.getResult());
			}

			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.RECTANGLE);
			drawable.setCornerRadius((float) AppUtils.dpToPx(8.0f));
			// Status "1" draws green text and a 1 px green outline; any other status draws red.
			int color = Color.parseColor(Intrinsics.areEqual(detail.getStatus(), "1") ? "#29d798" : "#fe0000");
			drawable.setStroke(1, color);
			statusView = (TextView)this.tvStStatus$delegate.getValue();
			if (statusView != null) {
				statusView.setTextColor(color);
			}

			statusView = (TextView)this.tvStStatus$delegate.getValue();
			ViewCompat.setBackground(statusView, drawable);
		}

		/**
		 * Clears the layout's lines, then adds one segment at 33.5 dp with the given top and
		 * bottom values, in light grey, 3 dp wide.
		 */
		public final void drawLine(float showTopLinePadding, float showBottomLinePadding) {
			ODRelativeLayout layout = (ODRelativeLayout)this.odrlAll$delegate.getValue();
			if (layout != null) {
				layout.clearLines();
			}

			layout = (ODRelativeLayout)this.odrlAll$delegate.getValue();
			if (layout != null) {
				layout.addLine(new ODRelativeLayout.LineSegment((float) AppUtils.dpToPx(33.5f), showTopLinePadding,
						showBottomLinePadding, Color.parseColor("#e9e9e9"), AppUtils.dpToPx(3.0f)));
			}

		}

		/**
		 * The empty listener is attached to every row. Title rows only set their text. Rest rows
		 * get nothing more.
		 */
		public final void initContent( RowItem item) {
			Intrinsics.checkParameterIsNotNull(item, "item");
			this.itemView.setOnClickListener(SignRulesAdapter$ViewHolder$EmptyClickListener.INSTANCE);
			if (item.getItemType() == RowItem.TYPES.getTypeTitle()) {
				this.setText( R.id.tv, item.getTitle());
				return;
			}
			if (item.getItemType() == RowItem.TYPES.getTypeContent()) {
				final KqSettlementDetail detail = item.getDetail();
				if (detail == null) {
					// A sign row must carry a detail.
					throw new NullPointerException();
				}

				// Sign type "0" is sign-in; any other value is sign-out.
				boolean isSignIn = Intrinsics.areEqual(detail.getSignType(), "0");

				// An actual sign time of -1 means the user has not signed.
				final boolean isSigned = detail.getActualSignTime() != -1L;
				View stView = (View)this.rl_st$delegate.getValue();
				if (stView != null) {
					// A tap applies the settlement through the presenter, then posts an
					// ErrandSubmitParams on the default EventBus.
					stView.setOnClickListener(new View.OnClickListener() {
						public final void onClick(View it) {
							SignV2Presenter signPresenter = SignRulesAdapter.this.getPresenter();
							if (signPresenter != null) {
								signPresenter.applySettlement(detail, true);
							}

							de.greenrobot.event.EventBus.getDefault().post(new ErrandSubmitParams());

						}
					});
				}

				long expectSignTime = detail.getExpectSignTime();
				String signTypeStr = isSignIn ? "签到" : "签退";
				long day = detail.getDay();
				long actualSignTime = detail.getActualSignTime();
				Calendar c = Calendar.getInstance();
				Intrinsics.checkExpressionValueIsNotNull(c, "c");
				// Times are millisecond offsets from day. Comparing year and day-of-year tells
				// whether the actual sign lands on another calendar day.
				c.setTimeInMillis(detail.getDay());
				// field 6 is Calendar.DAY_OF_YEAR
				int dayOfYearDay = c.get(6);
				int yearDay = c.get(Calendar.YEAR);
				// Both times are millisecond offsets added to day, compared as local calendar
				// dates.
				c.setTimeInMillis(day + actualSignTime);
				int dayOfYearSignTime = c.get(6);
				int yearSignTime = c.get(Calendar.YEAR);
				// This formatted time is replaced with a not-signed label when there is no actual
				// sign.
				String stText = DATE_FORMATS.getHmsFormat().format(new Date(actualSignTime + day));
				if (!isSigned) {
					stText = "未" + signTypeStr;
				} else {
					// Across a year boundary, the year difference decides. Day Dec 31 with a sign
					// on Jan 1 gives 1, so the time is prefixed next day. Within one year, the
					// day-of-year difference decides, and a negative value marks the previous day.
					int dayOfYearDiff = yearSignTime != yearDay ? yearSignTime - yearDay
							: dayOfYearSignTime - dayOfYearDay;
					if (dayOfYearDiff > 0) {
						stText = "次日" + stText;
					} else if (dayOfYearDiff < 0) {
						stText = "昨日" + stText;
					}
				}

				this.setText( R.id.tv_st_real_time, stText);
				TextView textView = (TextView)this.tvStBtn$delegate.getValue();
				if (textView != null) {
					// A signed row's button prefixes "update" to the sign type.
					textView.setText((isSigned ? "更新" : "") + signTypeStr + " >");
				}

				this.showStatus(detail);
				textView = (TextView)this.tvStTarget$delegate.getValue();
				if (textView != null) {
					// An offset of a full day or more (86,400,000 ms) is labelled next day;
					// smaller offsets are labelled same day. The HH:mm time and the shift word are
					// appended after it.
					textView.setText(expectSignTime >= 86400000 ? "次日" : "当天");
				}

				textView = (TextView)this.tvStTarget$delegate.getValue();
				if (textView != null) {
					textView.append(DATE_FORMATS.getHmFormat().format(new Date(expectSignTime + day)));
				}

				textView = (TextView)this.tvStTarget$delegate.getValue();
				if (textView != null) {
					textView.append(isSignIn ? "上班" : "下班");
				}

				View pointView;
				// The dot is selected only when selectedDay equals the absolute expected time, day
				// + expectSignTime.
				if (SignRulesAdapter.this.getSelectedDay() == expectSignTime + day) {
					pointView = (View)this.vStP$delegate.getValue();
					if (pointView != null) {
						pointView.setBackgroundResource( R.drawable.sign_rule_point_selected);
					}
				} else {
					pointView = (View)this.vStP$delegate.getValue();
					if (pointView != null) {
						pointView.setBackgroundResource( R.drawable.sign_rule_point_normal);
					}
				}

				long duration;
				String before;
				if (isSignIn) {
					// Milliseconds become whole minutes. Below 60 minutes the text shows minutes;
					// otherwise it shows hours, truncated: 1,800,000 gives 30 minutes and
					// 7,200,000 gives 2 hours.
					duration = detail.getBefore() / 1000;
					duration /= 60;
					before = duration < 60 ? duration + "分钟" : duration / 60 + "小时";
					textView = (TextView)this.tvStBefore$delegate.getValue();
					// Returning here only skips the last step, since nothing follows it.
					if (textView == null) {
						return;
					}

					textView.setText("上班前" + before + "开始打卡");
				} else {
					duration = detail.getAfter() / 1000;
					duration /= 60;
					before = duration < 60 ? duration + "分钟" : duration / 60 + "小时";
					textView = (TextView)this.tvStBefore$delegate.getValue();
					if (textView == null) {
						return;
					}

					textView.setText("下班后" + before + "结束打卡");
				}

			}
		}

		/**
		 * Each view is found on first getValue and cached for the holder's life. A layout that
		 * lacks the id caches null, which the null checks in the binders skip.
		 */
		public ViewHolder(View view) {
			super(view);
			this.odrlAll$delegate = LazyKt.lazy((Function0)(new Function0<ODRelativeLayout>() {
				public ODRelativeLayout invoke() {
					return this.create();
				}

				public  ODRelativeLayout create() {
					return (ODRelativeLayout)DensityUtils.findView(ViewHolder.this.itemView, R.id.ol_all);
				}
			}));
			this.vStP$delegate = LazyKt.lazy((Function0)(new Function0<View>() {
				public View invoke() {
					return this.create();
				}

				public final View create() {
					return DensityUtils.findView(ViewHolder.this.itemView, R.id.v_st_p);
				}
			}));
			this.rl_st$delegate = LazyKt.lazy((Function0)(new Function0<View>() {
				public View invoke() {
					return this.create();
				}

				public final View create() {
					return DensityUtils.findView(ViewHolder.this.itemView, R.id.rl_st);
				}
			}));
			this.tvStBtn$delegate = LazyKt.lazy((Function0)(new Function0<TextView>() {
				public TextView invoke() {
					return this.create();
				}

				public final TextView create() {
					return (TextView)DensityUtils.findView(ViewHolder.this.itemView, R.id.tv_st_btn);
				}
			}));
			this.tvStTarget$delegate = LazyKt.lazy((Function0)(new Function0<TextView>() {
				public TextView invoke() {
					return this.create();
				}

				public final TextView create() {
					return (TextView)DensityUtils.findView(ViewHolder.this.itemView,
							R.id.tv_st_target_time);
				}
			}));
			this.tvStBefore$delegate = LazyKt.lazy((Function0)(new Function0<TextView>() {
				public TextView invoke() {
					return this.create();
				}

				public final TextView create() {
					return (TextView)DensityUtils.findView(ViewHolder.this.itemView, R.id.tv_st_before);
				}
			}));
			this.tvStStatus$delegate = LazyKt.lazy((Function0)(new Function0<TextView>() {
				public TextView invoke() {
					return this.create();
				}

				public final TextView create() {
					return (TextView)DensityUtils.findView(ViewHolder.this.itemView, R.id.tv_st_status);
				}
			}));
		}
	}

	public static final class DateFormats {
		public final SimpleDateFormat getHmsFormat() {
			return SignRulesAdapter.getTimeFormatHms();
		}

		public final SimpleDateFormat getHmFormat() {
			return SignRulesAdapter.getTimeFormatHm();
		}
	}

	/**
	 * The row type follows from the fields. A non-null title wins and gives a title row, a detail
	 * gives a sign row, and neither gives a rest row.
	 */
	public static final class RowItem implements MultiItemEntity {
		@Nullable
		private String title;
		@Nullable
		private KqSettlementDetail detail;
		private static final int TYPE_TITLE = 0;
		private static final int TYPE_CONTENT = 1;
		private static final int TYPE_REST = 2;
		@NotNull
		public static final RowItemTypes  TYPES = new RowItemTypes();

		public RowItem(@Nullable String title, @Nullable KqSettlementDetail detail) {
			this.title = title;
			this.detail = detail;
		}

		public static int getTypeTitle() {
			return TYPE_TITLE;
		}

		public static int getTypeContent() {
			return TYPE_CONTENT;
		}

		public static int getTypeRest() {
			return TYPE_REST;
		}

		@Nullable
		public final String getTitle() {
			return this.title;
		}

		@Nullable
		public final KqSettlementDetail getDetail() {
			return this.detail;
		}

		@Override
		public int getItemType() {
			return this.title != null ? TYPE_TITLE : (this.detail != null ? TYPE_CONTENT : TYPE_REST);
		}

		/**
		 * Instance forwarders to the static type ids, used through TYPES.
		 */
		public static final class RowItemTypes {


			public final int getTypeTitle() {
				return RowItem.getTypeTitle();
			}

			public final int getTypeContent() {
				return RowItem.getTypeContent();
			}

			public final int getTypeRest() {
				return RowItem.getTypeRest();
			}
		}
	}
}
