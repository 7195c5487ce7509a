/*
 * Supplies a two-page pager shown next to a map. Page 0 lists an errand's planned destinations.
 * Page 1 lists a time-ordered mix of recorded events (trip and day markers, trace points,
 * sign-ins). instantiateItem inflates each page and stores its holder, so getPlanHolder or
 * getRealHolder returns null until the pager has created that page; callers then feed it through
 * bindDetail or bindItems. RealItemAdapter picks a row layout per element class.
 * RealItemViewHolder draws the time column and connecting line from the element's and its
 * predecessor's timestamps, then fills point, trace or sign details. Tapping an address pans the
 * shared MapView to that spot.
 */
package com.telbelix.view.apply.errand.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.trace.model.Point;
import com.telbelix.model.ErrandReportDestination;
import com.telbelix.view.apply.errand.ErrandMapActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.MapTrackOverlays;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.ODRelativeLayout;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.model.apply.ErrandSpDetail;
import com.talvoria.qtx.model.apply.ErrandUploadLocItem;
import com.talvoria.qtx.model.field.FieldRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ErrandMapViewPagerAdapter extends PagerAdapter {
    Context context;
    /**
     * May be null; every click handler checks it before animating the map.
     */
    MapView mapView;

    public ErrandMapViewPagerAdapter(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // Page 0 is the plan list and any other position gets the real-records page. Each call
        // replaces the stored holder, so after the pager recreates a page the getter returns the
        // new instance.
        if (position == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.errand_pager_plan, null);
            planHolder = new PlanHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.errand_pager_real, null);
            realHolder = new RealHolder(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object handed back by instantiateItem is the page view itself, which is why
        // isViewFromObject compares by identity.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Null until the pager instantiates the matching page.
     */
    private PlanHolder planHolder;
    private RealHolder realHolder;

    public PlanHolder getPlanHolder() {
        return planHolder;
    }

    public RealHolder getRealHolder() {
        return realHolder;
    }

    public class PlanHolder {
        @BindView(R.id.rv_plan)
        RecyclerView rvPlan;
        /**
         * Placeholder for an empty list. It is inserted at index 0 of the page's RelativeLayout,
         * so it is drawn beneath the RecyclerView.
         */
        private final ExceptionView emptyView;
        View view;

        PlanHolder(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
            emptyView = ExceptionView.create(view.getContext(), 1);
            emptyView.setMessage("当日无记录");
            emptyView.setHead("");
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
            // Either way the placeholder's bg view becomes transparent.
            if (Build.VERSION.SDK_INT >= 16) {
                emptyView.findViewById(R.id.bg).setBackground(new ColorDrawable(Color.TRANSPARENT));
            } else {
                emptyView.findViewById(R.id.bg).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            ((RelativeLayout) view).addView(emptyView, 0);
        }

        /**
         * Converts each planned location into an ErrandReportDestination, keeping the same order,
         * with site, name and purpose as its content. It then installs a vertical layout manager,
         * a transparent 11dp divider and a LocShowAdapter. The empty placeholder is visible only
         * when no pins result.
         */
        public void bindDetail(ErrandSpDetail detail) {
            List<ErrandReportDestination> pins = new ArrayList<>();
            List<ErrandUploadLocItem> locItems = detail.getCx_addrs_();
            for (int i = 0; i < locItems.size(); i++) {
                ErrandReportDestination pin = new ErrandReportDestination();
                ErrandUploadLocItem locItem = locItems.get(i);
                pin.setAddr_site_(locItem.getAddr_site_());
                pin.setAddr_name_(locItem.getAddr_name_());
                pin.setContent_(locItem.getMudi_());
                pins.add(pin);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            rvPlan.setLayoutManager(layoutManager);

            // 设置divider和间距
            rvPlan.addItemDecoration(new DividerItemDecoration(context, 1, new ColorDrawable(Color.TRANSPARENT), AppUtils.dpToPx(11.0F)));
            // 设置adapter
            LocShowAdapter adapter = new LocShowAdapter(R.layout.item_errand_report_loc_new, pins);
            // The row adapter gets the map view so its rows can move the map.
            adapter.setMapView(mapView);
            rvPlan.setAdapter(adapter);

            emptyView.setVisibility(AppUtils.isEmpty(pins) ? View.VISIBLE : View.GONE);
        }
    }

    public class RealHolder {
        @BindView(R.id.rv_real)
        RecyclerView rvReal;
        View view;
        private final ExceptionView emptyView;

        RealHolder(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
            emptyView = ExceptionView.create(view.getContext(), 1);
            emptyView.setMessage("当日无记录");
            emptyView.setHead("");
            if (Build.VERSION.SDK_INT >= 16) {
                emptyView.findViewById(R.id.bg).setBackground(new ColorDrawable(Color.TRANSPARENT));
            } else {
                emptyView.findViewById(R.id.bg).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            ((RelativeLayout) view).addView(emptyView, 0);

            // The layout manager is set once here and bindItems only swaps adapters, so bindItems
            // can be called repeatedly for new data.
            rvReal.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }

        /**
         * items holds PointItem, TraceItem and FieldRecord objects in display order. dayCount
         * reaches every row unchanged and feeds the day-start and day-end labels. Each call builds
         * a new adapter rather than updating the previous one.
         */
        public void bindItems(List<Object> items, int dayCount) {
            emptyView.setVisibility(AppUtils.isEmpty(items) ? View.VISIBLE : View.GONE);

            rvReal.setAdapter(new RealItemAdapter(view.getContext(), items, dayCount));
        }
    }

    /**
     * Adapter over the mixed record list. getItemViewType maps PointItem to 1, TraceItem to 2,
     * FieldRecord to 3 and anything else to 0. createHolder inflates the layout matching that
     * number. All three layouts share RealItemViewHolder.
     */
    class RealItemAdapter extends RecyclerView.Adapter<RealItemViewHolder> {
        Context context;
        List<Object> items;
        int dayCount;

        public RealItemAdapter(Context context, List<Object> items, int dayCount) {
            this.context = context;
            this.items = items;
            this.dayCount = dayCount;
        }

        @Override
        public void onBindViewHolder(RealItemViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public RealItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Also passes the previous element, so the holder can decide whether to print the date and
         * how to pad. Position 0 has no predecessor and passes null.
         */
        private void bindHolder(RealItemViewHolder holder, int position) {
            Object preItem = null;
            if (position != 0) {
                preItem = items.get(position - 1);
            }
            holder.bind(items.get(position), preItem, getItemCount(), dayCount);
        }

        private RealItemViewHolder createHolder(ViewGroup parent, int viewType) {
            RealItemViewHolder holder = null;
            switch (viewType) {
                case 1:
                    holder = new RealItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_errand_map_real_point, parent, false));
                    break;
                case 2:
                    holder = new RealItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_errand_map_real_trace, parent, false));
                    break;
                case 3:
                    holder = new RealItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_errand_map_real_sign, parent, false));
                    break;
                default:
                    break;
            }
            return holder;
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            return items != null ? items.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            Object o = items.get(position);
            if (o instanceof PointItem) {
                return 1;
            } else if (o instanceof TraceItem) {
                return 2;
            } else if (o instanceof FieldRecord) {
                return 3;
            } else {
                return 0;
            }
        }
    }

    class RealItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.rl_all)
        ODRelativeLayout rlAll;
        @Nullable
        @BindView(R.id.tv_point_big)
        TextView tvPointBig;
        @Nullable
        @BindView(R.id.tv_point_small)
        TextView tvPointSmall;
        @Nullable
        @BindView(R.id.tv_content)
        TextView tvContent;

        @Nullable
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @Nullable
        @BindView(R.id.img_image)
        ImageView imgImage;
        @Nullable
        @BindView(R.id.tv_address)
        TextView tvAddress;

        /**
         * Copied in bind before the type-specific bind method reads it, so it always matches the
         * current adapter's value.
         */
        int dayCount;

        @BindColor(R.color.common_text_hint)
        int colorHint;

        RealItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Hides the large lettered badge and shows the small dot. INVISIBLE rather than GONE keeps
         * the badge's space, so the row layout does not shift.
         */
        public void showTracePoint() {
            tvPointBig.setVisibility(View.INVISIBLE);
            tvPointSmall.setVisibility(View.VISIBLE);
        }

        public void bindTrace(TraceItem item) {
            // An empty label over the trace icon, with transparent text.
            setPointLabel("", R.drawable.ic_errand_map_trace, Color.TRANSPARENT);
            // The end flag overrides start. An item flagged both shows the end label; with neither
            // flag the text falls back to 工作轨迹.
            String str = item.start ? "工作轨迹-开始" : "";
            str = item.end ? "工作轨迹-结束" : str;
            tvContent.setText(TextUtils.isEmpty(str) ? "工作轨迹" : str);

            tvTitle.setVisibility(View.GONE);

            final ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(Color.parseColor("#338CFF"));

            // A new GeoCoder per bind resolves the trace point's coordinates to an address
            // asynchronously, and it is destroyed inside the callback on both the failure and
            // success paths.
            final GeoCoder mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {}

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    // The tag comparison drops answers that arrive after this recycled row was
                    // rebound to a different item. This stops a late lookup from writing into
                    // another row.
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || tvAddress.getTag() != item) {
                        //详细地址获取失败，显示原来地址
                        mSearch.destroy();
                        return;
                    }
                    SpannableStringBuilder ssb = new SpannableStringBuilder(result.getAddress());
                    ssb.setSpan(blueColorSpan, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new UnderlineSpan(), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvAddress.setText(ssb);

                    mSearch.destroy();
                    // The handler captures the geocoder's result location and zooms the map to it
                    // at level 19.
                    tvAddress.setOnClickListener(view -> {
                        if (mapView != null) {
                            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(result.getLocation(), 19.0F);
                            mapView.getMap().animateMapStatus(u);
                        }
                    });
                }
            });
            // The tag is set before the request starts, so the callback can compare against it.
            tvAddress.setTag(item);
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(MapTrackOverlays.toBaiduLatLng(item.getLocation2().getLocation())));
        }

        /**
         * Types 0 and 3 get coloured lettered badges for trip start and end. Types 1 and 2 show
         * the small dot with a day label built from dayCount; for example, dayCount 3 with type 1
         * gives 出行第3天-开始, and a dayCount of zero or less leaves the text empty. Unknown types get
         * the dot and empty text.
         */
        public void bindPoint(PointItem item) {
            int type = item.getType();
            switch (type) {
                case 0:
                    setPointLabel("始", R.drawable.oval_white_blue, Color.parseColor("#3a9eff"));
                    tvContent.setText("开始出行");
                    break;
                case 1:
                    showTracePoint();
                    if (dayCount <= 0) {
                        tvContent.setText("");
                    } else {
                        tvContent.setText("出行第" + dayCount + "天-开始");
                    }
                    break;
                case 2:
                    showTracePoint();
                    if (dayCount <= 0) {
                        tvContent.setText("");
                    } else {
                        tvContent.setText("出行第" + dayCount + "天-结束");
                    }
                    break;
                case 3:
                    setPointLabel("终", R.drawable.oval_white_red, Color.parseColor("#ff3f3f"));
                    tvContent.setText("结束出行");
                    break;

                default:
                    showTracePoint();
                    tvContent.setText("");
                    break;
            }

        }

        /**
         * Builds a sign-in row: a green badge, the site name underlined in blue, an optional
         * remark prefixed 备注：, and an optional photo.
         */
        public void bindSign(FieldRecord item) {
            setPointLabel("签", R.drawable.oval_white_green, Color.parseColor("#5fba9f"));

            final ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(Color.parseColor("#338CFF"));
            SpannableStringBuilder ssb = new SpannableStringBuilder(item.getRecord_site_name_());
            ssb.setSpan(blueColorSpan, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new UnderlineSpan(), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAddress.setText(ssb);

            // Zooms to the record site parsed from its stored string, at level 19, when a map is
            // present.
            tvAddress.setOnClickListener(view -> {
                if (mapView != null) {
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(MapTrackOverlays.parseLatLng(item.getRecord_site_()), 19.0F);
                    mapView.getMap().animateMapStatus(u);
                }
            });

            String text = item.getTip_();
            if (TextUtils.isEmpty(text)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("备注：" + text);
            }
            // The image URL is the path concatenated with the file name, resolved by UrlConfig;
            // tapping it opens the same URL in ImagePagerActivity.
            if (TextUtils.isEmpty(item.getImg_file_name_())) {
                imgImage.setVisibility(View.GONE);
            } else {
                ImageUtils.displayImage(imgImage, UrlConfig.resolveStaticUrl(item.getImg_file_path_() + item.getImg_file_name_()));
                imgImage.setVisibility(View.VISIBLE);
                imgImage.setOnClickListener(view -> {
                    ImagePagerActivity.startSingle(context, UrlConfig.resolveStaticUrl(item.getImg_file_path_() + item.getImg_file_name_()));
                });
                // The height must wait for layout so the measured width is known. The listener
                // removes itself so it runs once, and returning false skips that frame so it is
                // redrawn at the new size.
                imgImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        imgImage.getViewTreeObserver().removeOnPreDrawListener(this);
                        int width = imgImage.getMeasuredWidth();//获取宽
                        // Integer division happens first. For example, width 1080 gives 1080/16 =
                        // 67, then times 9 = 603 rather than 607.5, and any width below 16 yields
                        // height 0.
                        int height = width / 16 * 9;// 高按宽的16:9计算
                        ViewGroup.LayoutParams p = imgImage.getLayoutParams();
                        p.height = height;
                        p.width = width;
                        imgImage.setLayoutParams(p);
                        return false;
                    }
                });
            }

        }

        /**
         * pre is the element before this one, or null for the first row. totalSize is the
         * adapter's item count.
         */
        public void bind(Object now, @Nullable Object pre, int totalSize, int dayCount) {
            this.dayCount = dayCount;
            // The first row gets no padding. Later rows get 26dp top padding, and the last row
            // also gets 26dp at the bottom.
            if (pre == null) {
                rlAll.setPadding(0, 0, 0, 0);
            } else {
                if (getLayoutPosition() == totalSize - 1) {
                    rlAll.setPadding(0, AppUtils.dpToPx(26.0F), 0, AppUtils.dpToPx(26.0F));
                } else {
                    rlAll.setPadding(0, AppUtils.dpToPx(26.0F), 0, 0);
                }
            }
            // The value is used as epoch milliseconds by Date, both for the display time and for
            // the same-day test.
            long nowTime = ErrandMapActivity.getSortTime(now);

            Date nowDate = new Date(nowTime);
            SpannableStringBuilder time = new SpannableStringBuilder();
            String date = null;
            // A month-day line with a newline is prefixed, in the hint colour at 10dp, only on the
            // first row or when the calendar day differs from the previous row's. The hour:minute
            // part follows in black at 16dp, and pos skips the prefix so those spans cover only
            // the time.
            if (pre == null || !DateUtils.isSameDay(nowDate, new Date(ErrandMapActivity.getSortTime(pre)))) {
                date = DateUtils.monthDayFormat.format(nowDate) + "\n";
                time.append(date);
                time.setSpan(new ForegroundColorSpan(colorHint), 0, date.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                time.setSpan(new AbsoluteSizeSpan(10, true), 0, date.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            String hourMinute = DateUtils.hourMinuteFormat.format(nowDate);
            time.append(hourMinute);
            int pos = date == null ? 0 : date.length();
            time.setSpan(new ForegroundColorSpan(Color.BLACK), pos, pos + hourMinute.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            time.setSpan(new AbsoluteSizeSpan(16, true), pos, pos + hourMinute.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTime.setText(time);

            // With several rows, a 3dp grey line is added at the time text's measured width plus
            // 30dp. The first row passes 12dp and the last row 36dp for the two end arguments, and
            // other rows pass 0.
            if (totalSize != 1) {
                rlAll.setLineWidth(AppUtils.dpToPx(3.0F));
                rlAll.addLine(
                        AppUtils.measureWidth(tvTime) + AppUtils.dpToPx(30.0F),
                        getAdapterPosition() == 0 ? AppUtils.dpToPx(12.0F) : 0,
                        getAdapterPosition() == totalSize - 1 ? AppUtils.dpToPx(36.0F) : 0,
                        Color.parseColor("#efefef"));
            } else {
                rlAll.addLine(0, 0, -1, 0);
            }

            // Any other element class gets only the time and line, with its detail views left as
            // the recycled row had them.
            if (now instanceof PointItem) {
                bindPoint((PointItem) now);
            } else if (now instanceof TraceItem) {
                bindTrace((TraceItem) now);
            } else if (now instanceof FieldRecord) {
                bindSign((FieldRecord) now);
            }
        }

        /**
         * Shows the large badge with the given letter, background drawable and text colour, and
         * hides the small dot; it is the inverse of showTracePoint.
         */
        public void setPointLabel(String str, int bgId, int color) {
            tvPointBig.setVisibility(View.VISIBLE);
            tvPointSmall.setVisibility(View.INVISIBLE);
            tvPointBig.setText(str);
            tvPointBig.setBackgroundResource(bgId);
            tvPointBig.setTextColor(color);
        }
    }

    /**
     * A recorded trace point for the real-records list. Its start and end flags choose the label
     * shown by bindTrace.
     */
    public static class TraceItem {
        Point location;
        boolean start;
        boolean end;

        public TraceItem(Point location) {
            this.location = location;
        }

        public Point getLocation2() {
            return location;
        }

        public void setStart(boolean start) {
            this.start = start;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }

    /**
     * A trip or day marker. The type selects the badge and text in bindPoint.
     */
    public static class PointItem {
        /**
         * 0=开始出行（开始打点）
         * 1=出行第*天-开始
         * 2=出行第*天-结束
         * 3=结束出行（结束打点）
         */
        int type;

        long timestamp;

        public PointItem(long timestamp, int type) {
            this.timestamp = timestamp;
            this.type = type;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getType() {
            return type;
        }
    }
}
