/*
 * Lists errand destinations for viewing only, showing each one's address with an optional time,
 * title and photo. Tapping an address moves the map given to setMapView to that destination's
 * coordinates, and tapping the photo opens it full screen. Unlike the report list, rows have no
 * status icons, and the address underline can be turned off with setShowUnderline.
 */
package com.telbelix.view.apply.errand.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelix.model.ErrandReportDestination;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.image.ImagePagerActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.MapTrackOverlays;

import java.util.List;

/**
 * 加载出差目的地
 */

public class LocShowAdapter extends BaseQuickAdapter {
    /**
     * Optional; when it is null, address taps do nothing.
     */
    MapView mapView;

    public LocShowAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    protected void bindDestination(ViewHolder holder, ErrandReportDestination destination) {
        // The holder gets the adapter's current map on every bind, so a map set later reaches rows
        // as they are bound again.
        holder.setMap(mapView);
        holder.init(destination);
    }

    /**
     * Read at bind time, so a change affects only rows bound afterwards.
     */
    boolean showUnderline = true;

    public void setShowUnderline(boolean show_underline) {
        showUnderline = show_underline;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindDestination((ViewHolder) holder, (ErrandReportDestination) item);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img_image)
        ImageView imgImage;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        MapView map;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void init(ErrandReportDestination destination) {
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#338CFF"));
            SpannableStringBuilder ssb = new SpannableStringBuilder(destination.getAddr_name_());

            ssb.setSpan(span,
                    0,
                    ssb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (showUnderline) {
                ssb.setSpan(new UnderlineSpan(),
                        0,
                        ssb.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvAddress.setText(ssb);
            // Tapping the address centres the map on the destination
            tvAddress.setOnClickListener(view -> {
                if (map != null) {
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(
                            MapTrackOverlays.parseLatLng(destination.getAddr_site_()));
                    map.getMap().animateMapStatus(update);
                }
            });

            String st = destination.getSt_();
            String et = destination.getEt_();
            // The time line needs both ends; if either one is empty, the whole line is hidden
            // rather than shown half filled.
            if (TextUtils.isEmpty(st) || TextUtils.isEmpty(et)) {
                tvTime.setVisibility(View.GONE);
            } else {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(st + " - " + et);
            }

            String content = destination.getContent_();
            if (TextUtils.isEmpty(content)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(content);
            }

            if (TextUtils.isEmpty(destination.getFile_())) {
                imgImage.setVisibility(View.GONE);
            } else {
                String url = UrlConfig.resolveStaticUrl(destination.getFile_());
                ImageUtils.displayImage(imgImage, url);
                imgImage.setVisibility(View.VISIBLE);
                // The full-screen viewer gets the same resolved URL the thumbnail loaded.
                imgImage.setOnClickListener(view ->
                        ImagePagerActivity.startSingle(view.getContext(),
                                UrlConfig.resolveStaticUrl(destination.getFile_())));
                // Resize the image to a 16:9 ratio once its width is known
                imgImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        imgImage.getViewTreeObserver().removeOnPreDrawListener(this);
                        int width = imgImage.getMeasuredWidth();
                        ViewGroup.LayoutParams params = imgImage.getLayoutParams();
                        // As in the report list, a width of 720 gives 720 / 16 = 45, then 45 * 9 =
                        // 405 pixels high.
                        params.height = width / 16 * 9;
                        params.width = width;
                        imgImage.setLayoutParams(params);
                        // Removing the listener first makes it run once; returning false skips
                        // this frame so the next one uses the new size.
                        return false;
                    }
                });
            }
        }

        public void setMap(MapView map) {
            this.map = map;
        }
    }
}
