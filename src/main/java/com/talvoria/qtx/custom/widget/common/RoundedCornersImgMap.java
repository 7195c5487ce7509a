/*
 * Composite map card inflated from one layout: a map image, left and right text actions, a
 * distance label, a date bar and a progress bar. Maps load through ImageUtils either from a ready
 * URL or from a URL built from a list of locations. Both paths show the progress bar first, and
 * one shared listener hides it when the load fails, completes or is cancelled. Clicks set on the
 * card go to the map image, and while the card is clickable it asks its parent not to intercept
 * touches.
 */
package com.talvoria.qtx.custom.widget.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.ImageUtils;

import java.util.List;

public class RoundedCornersImgMap extends RelativeLayout {
	private Context context;
	private ImageView mapView;
	private TextView leftTextView;
	private TextView rightTextView;
	private TextView distanceTextView;
	ProgressBar progressBar;
	DateChooseTopBarForMap dateBar;
	
	/**
	 * Request prefix for a 512 by 210 static map image; loadMapWithMarkers appends the marker list
	 * to it.
	 */
	String baseMapUrl = "http://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_AK&mcode=YOUR_MCODE;com.talvoria.qtx.activity&width=512&height=210&dpiType=ph";
	/**
	 * Marker style parameter, appended after the marker list so every marker uses the same icon.
	 */
	String markerStyleParam = "&markerStyles=-1,http://203.0.113.18:7080/imgServer/res/android_res1.png";

	public DateChooseTopBarForMap getDateChooseTopBar() {
		return dateBar;
	}

	public RoundedCornersImgMap(Context context) {
		super(context);
		initView(context);
	}

	public RoundedCornersImgMap(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RoundedCornersImgMap(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// In the layout editor only a gray label with the class name is added and nothing is
		// inflated, so every child view field stays null there.
		if (this.isInEditMode()) {
			TextView textView = new TextView(context);
			textView.setBackgroundColor(Color.GRAY);
			textView.setTextColor(Color.WHITE);
			textView.setText(getClass().getCanonicalName());
			textView.setGravity(Gravity.CENTER);

			addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			return;
		}
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.layout_round_corners_map_img, this, true);
		mapView = (ImageView) this.findViewById(R.id.map);
		leftTextView = (TextView) this.findViewById(R.id.tv_title);
		rightTextView = (TextView) this.findViewById(R.id.tv_see);
		distanceTextView = (TextView) this.findViewById(R.id.tv_distance);
		dateBar = (DateChooseTopBarForMap) this.findViewById(R.id.common_top_date_bar);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		mapView.setClickable(true);
		distanceTextView.setTextColor(Color.rgb(95, 186, 159));
	}

	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	public void loadMapFromUrl(String mapUrl) {
		showProgress();
		AppLog.verbose("mapUrl2 -> " + mapUrl);
		ImageUtils.displayImageWithListener(getMapView(), mapUrl, ImageUtils.getMapOptions(), imageLoadListener);
	}

	/**
	 * Builds the markers parameter with longitude before latitude and a pipe after each point,
	 * then cuts the last character. Example: two points give "&markers=lng1,lat1|lng2,lat2",
	 * followed by the marker style.
	 */
	public void loadMapWithMarkers(List<LatLng> locations) {
		showProgress();
		String markers = "&markers=";
		for (int i = 0; i < locations.size(); i++) {
			LatLng location = locations.get(i);
			markers += location.longitude + "," + location.latitude + "|";
		}
		markers = markers.substring(0, markers.length() - 1);
		String mapUrl = baseMapUrl + markers + markerStyleParam;
		AppLog.verbose("mapUrl1 -> " + mapUrl);
		ImageUtils.displayImageWithListener(getMapView(), mapUrl, ImageUtils.getMapOptions(), imageLoadListener);
	}	
	
	/**
	 * Shared by both load paths; nothing happens on start because the load methods already showed
	 * the progress bar.
	 */
	ImageUtils.ImageLoadListener imageLoadListener = new ImageUtils.ImageLoadListener() {
		@Override
		public void onLoadingStarted(String s, View view) {

		}

		@Override
		public void onLoadingFailed(String s, View view) {
			hideProgress();
		}

		@Override
		public void onLoadingComplete(String s, View view) {
			hideProgress();
		}

		@Override
		public void onLoadingCancelled(String s, View view) {
			hideProgress();
		}
	};

	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// While clickable, each touch asks the parent not to intercept, so an enclosing scroll
		// container does not take gestures that start on the card.
		if (isClickable()) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(event);
	}

	public ImageView getMapView() {
		return mapView;
	}

	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
	}

	public void setDistance(CharSequence distance) {
		distanceTextView.setText(distance);
	}

	public void setLeftOnClickListener(OnClickListener listener) {
		leftTextView.setOnClickListener(listener);
	}

	public void setLeftText(CharSequence text) {
		leftTextView.setText(text);
	}

	/**
	 * Sends the listener to the map image instead of the card; the card's own clickable flag,
	 * which dispatchTouchEvent checks, is not changed by this.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		mapView.setOnClickListener(listener);
	}

	public void setRightOnClickListener(OnClickListener listener) {
		rightTextView.setOnClickListener(listener);
	}

	public void setRightText(CharSequence text) {
		rightTextView.setText(text);
	}
}
