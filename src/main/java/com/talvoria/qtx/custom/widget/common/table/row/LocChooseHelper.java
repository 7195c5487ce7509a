/*
 * Turns a RecyclerView, an empty placeholder and an add button into a list of picked map
 * locations. It starts in the empty state. Tapping the placeholder or the add button opens
 * ChooseMapLocationActivity. Results come back through a listener registered on the BaseActivity.
 * Result 39170 appends a new LocationItem and shows the list; result 39171 replaces the POI of the
 * item at the adapter's selectedPosition when its coordinates differ. getLocations exposes the
 * adapter's data for reading the picks.
 */
package com.talvoria.qtx.custom.widget.common.table.row;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.map.ChooseMapLocationActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LocChooseHelper {
    BaseActivity activity;
    View emptyView, addButton;

    public List<LocationItem> getLocations() {
        return adapter.getData();
    }

    RecyclerView recyclerView;
    private CusLocChooseAdapter adapter;
    BaseActivity.ActivityResultListener activityResultListener = new BaseActivity.ActivityResultListener() {
        @Override
        public void onActivityResult2(int requestCode, int resultCode, Intent data) {
            // Only this request code is handled; results for other requests are ignored.
            if (requestCode == 39169) {
                if (resultCode == 39170) {
                    // a new location was picked
                    adapter.addData(new LocationItem((PoiInfo) data.getParcelableExtra("poiInfo"), null));
                    // setHasFixedSize(true) stops adapter inserts from re-measuring the
                    // RecyclerView itself, so layout is requested to let it grow with the new row.
                    recyclerView.requestLayout();
                    showList();
                } else if (resultCode == 39171) {
                    // the selected location was changed
                    int selectedPosition = adapter.getSelectedPosition();
                    PoiInfo poiInfo1 = data.getParcelableExtra("poiInfo");
                    LocationItem item = ((LocationItem) adapter.getItem(selectedPosition));
                    PoiInfo poiInfo2 = item.getPoi();
                    // Coordinates are compared exactly. Picking the same point again, for example
                    // latitude 30.5 both times with the same longitude, changes nothing and shows
                    // no toast.
                    if (poiInfo1.location.latitude != poiInfo2.location.latitude
                            || poiInfo1.location.longitude != poiInfo2.location.longitude) {
                        item.setPoi(poiInfo1);
                        // setData puts the item back at the same index and notifies the adapter,
                        // so the row rebinds with the new address.
                        adapter.setData(selectedPosition, item);
                        AppUtils.showToast(activity, "修改成功");
                    }
                }
            }
        }
    };

    public LocChooseHelper(BaseActivity context, RecyclerView recyclerView, View emptyView,
                           View addButton) {
        // Integer.MAX_VALUE is passed as the count limit.
        this(context, recyclerView, emptyView, addButton, Integer.MAX_VALUE);
    }

    public LocChooseHelper(BaseActivity context, RecyclerView recyclerView, View emptyView,
                           View addButton, int maxCount) {
        this.activity = context;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.addButton = addButton;
        // Called before the adapter exists, which works because it only touches the three views.
        showEmptyState();
        adapter = new CusLocChooseAdapter(context, R.layout.item_cus_loc_choose_new,
                new ArrayList<>(), maxCount);
        adapter.setLocationHelper(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // Attaches the adapter and registers the result listener; the add and empty views both
        // open the map picker with no preset POI.
        setupViews(recyclerView);
    }

    private void setupViews(RecyclerView recyclerView) {
        recyclerView.setAdapter(adapter);
        activity.addOnActivityResultListener(activityResultListener);
        addButton.setOnClickListener((_view) -> {
            ChooseMapLocationActivity.start(activity, null, true);
        });
        emptyView.setOnClickListener((_view) -> {
            ViewUtils.applyEditTextStyle(_view);
            ChooseMapLocationActivity.start(activity, null, true);
        });
    }


    private void showList() {
        emptyView.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }


    /**
     * Package-private so the adapter can call it after the last item is deleted.
     */
    void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Pairs a picked POI with its optional description. The description is null for new picks
     * until the user types.
     */
    public static class LocationItem {
        PoiInfo poi;
        String description;

        public LocationItem(PoiInfo poi, String des) {
            this.poi = poi;
            this.description = des;
        }

        public PoiInfo getPoi() {
            return poi;
        }

        public void setPoi(PoiInfo poi) {
            this.poi = poi;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }
}
