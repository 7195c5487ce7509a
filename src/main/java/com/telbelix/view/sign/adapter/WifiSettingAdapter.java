/*
 * Lists the Wi‑Fi networks saved for an office place and appends one extra row that opens a scan
 * dialog for adding more. Tapping that row checks that Wi‑Fi is on and shows a dialog of current
 * scan results. Picking a result passes it to addOrUpdateWifi, which either renames the saved
 * entry with the same lowercased BSSID or appends a new WifiBean. Delete icons remove entries from
 * wifiList, which is the caller's list object itself, and every change ends in
 * notifyDataSetChanged so the ListView redraws.
 */
package com.telbelix.view.sign.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelix.model.OfficePlaceInfoBean;
import com.telbelix.model.WifiBean;
import com.telbelix.view.sign.WifiSettingActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiSettingAdapter extends BaseAdapter {

    private WifiSettingActivity activity;
    private LayoutInflater inflater;
    private OfficePlaceInfoBean placeInfo;
    /**
     * Saved networks; when this is null or empty the list shows only the add row.
     */
    List<WifiBean> wifiList;
    /**
     * Created once per adapter, and the same listener serves the add row on every rebind, so its
     * dialog and receiver are shared across rebinds.
     */
    WifiScanDialog scanDialog;
    WifiManager wifiManager;


    @SuppressLint("WifiManagerPotentialLeak")
    public WifiSettingAdapter(WifiSettingActivity activity, List<WifiBean> wifiList, OfficePlaceInfoBean placeInfo) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.wifiList = wifiList;
        this.placeInfo = placeInfo;
        // Obtained from the application context rather than from the activity.
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        scanDialog = new WifiScanDialog();
    }

    private void updateItemView(int pos, ViewHolder holder) {
        // The add row is always the last position. With two saved networks, positions 0 and 1 show
        // networks and position 2 shows the button.
        if (pos == getCount() - 1) {// 最后一个为扫描按钮
            holder.name.setText("添加办公wifi");
            holder.name.setTextColor(ContextCompat.getColor(activity, R.color.common_text_light_grey));
            holder.state.setImageResource(R.drawable.news_upload_add_file);
        } else {
            WifiBean wifi = (WifiBean) getItem(pos);
            holder.name.setText(wifi.getName_());
            holder.name.setTextColor(ContextCompat.getColor(activity, R.color.common_text_grey));
            holder.state.setImageResource(R.drawable.news_upload_delete_img);
        }
        // Each network row gets a new delete listener holding its current position. Every
        // notifyDataSetChanged rebinds the rows, so these positions stay in step after a delete.
        holder.state.setOnClickListener(pos == getCount() - 1 ? scanDialog : new DeleteClickListener(pos));
        // Network rows get a null root listener because a recycled view that last showed the add
        // row would otherwise still open the dialog.
        holder.root.setOnClickListener(pos == getCount() - 1 ? scanDialog : null);
    }

    /**
     * Wi‑Fi must be enabled and the BSSID non-empty; otherwise only a failure toast is shown. The
     * BSSID is lowercased so it compares against stored getMac_addr_() values without regard to
     * case.
     */
    public void addOrUpdateWifi(ScanResult scanResult) {
        String mac = scanResult.BSSID.toLowerCase();
        String name = scanResult.SSID;
        if (!wifiManager.isWifiEnabled() || TextUtils.isEmpty(mac)) {
            AppUtils.showToast(activity, "添加失败");
            return;
        }

        // SSIDs may arrive wrapped in quotes; for example "\"Office\"" becomes Office before it is
        // compared and stored.
        if (name.startsWith("\"") && name.endsWith("\"")) { // 去掉多余的双引号
            name = name.substring(1, name.length() - 1);
        }
        int size = AppUtils.isEmpty(wifiList) ? 0 : wifiList.size();
        // A matching MAC with the same name counts as a duplicate and changes nothing. A matching
        // MAC with a different name renames that entry in place. A new entry is appended only when
        // no MAC matches.
        for (int i = 0; i < size; i++) {
            if (mac.equals(wifiList.get(i).getMac_addr_())) {
                if (name.equals(wifiList.get(i).getName_()))
                    AppUtils.showToast(activity, "添加失败，当前WIFI已在列表中");
                else {
                    wifiList.get(i).setName_(name);
                    notifyDataSetChanged();
                    AppUtils.showToast(activity, "更新成功,已更新WIFI名称");
                }
                return;
            }
        }
        wifiList.add(new WifiBean(name, mac));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The add row always takes one position, so a null or empty list still gives a count of 1.
        if (AppUtils.isEmpty(wifiList)) {
            return 1;// 扫描按钮物品佔用了一个位置
        }
        return wifiList.size() + 1;// +1 为扫描wifi的按钮
    }

    @Override
    public Object getItem(int position) {
        // The add row has no data item; with an empty list this returns null for position 0.
        if (position == getCount() - 1) return null; // 最后一个为操作view
        if (AppUtils.isEmpty(wifiList)) return null;
        return wifiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row view is inflated once and its ViewHolder is kept in the view's tag, so recycled
        // views skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wifi_manager, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        updateItemView(position, holder);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.state)
        public ImageView state;
        View root;

        ViewHolder(View view) {
            root = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Click listener for the add row. It builds the scan dialog on first use and reuses it
     * afterwards, reloading the list from the latest scan results each time the dialog is shown.
     */
    private class WifiScanDialog implements View.OnClickListener {

        AlertDialog dialog = null;
        private ListView listView;
        private TextView refreshButton;
        private ScanResultAdapter adapter;

        @Override
        public void onClick(View v) {
            if (!wifiManager.isWifiEnabled()) {
                AppUtils.showToast(activity, "请开启 WIFI");
                return;
            }

            show();
        }

        void show() {
            // The first show builds the view, the adapter, the item click handling and the dialog.
            // Later shows only reload the results into the existing adapter.
            if (dialog == null) {
                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_wifi_scan, null);

                listView = (ListView) view.findViewById(R.id.lv);
                refreshButton = (TextView) view.findViewById(R.id.tv_refresh);
                refreshButton.setOnClickListener(refreshListener);

                adapter = new ScanResultAdapter(loadScanResults());
                listView.setAdapter(adapter);
                listView.setEmptyView(view.findViewById(R.id.empty_view));

                // Choosing a network adds or updates it in the saved list and then closes the
                // dialog.
                listView.setOnItemClickListener((parent, view1, position, id) -> {
                    addOrUpdateWifi(adapter.getResult(position));
                    dialog.dismiss();
                });

                dialog = new AlertDialog.Builder(activity).setView(view).setPositiveButton("取消", null).create();
                // The receiver registered below is unregistered when the activity is destroyed.
                // The callback's activity parameter shadows the outer field.
                activity.registLifeCycle(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        activity.unregisterReceiver(scanReceiver);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }
                });
            } else {
                adapter.setResults(loadScanResults());
                adapter.notifyDataSetChanged();
            }

            // The receiver is registered on every show, so scan-complete broadcasts update the
            // open dialog.
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            activity.registerReceiver(scanReceiver, filter);

            dialog.show();
        }

        /**
         * Starting a scan disables the button and shows a busy label. scanReceiver restores the
         * label and the listener when results arrive, so only one refresh can be requested at a
         * time.
         */
        View.OnClickListener refreshListener = view -> {
            wifiManager.startScan();
            refreshButton.setText("刷新中...");
            refreshButton.setOnClickListener(null);
        };

        BroadcastReceiver scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // listView stays null until the dialog has been built, so broadcasts that arrive
                // before the first show are ignored.
                if (listView != null) {
                    adapter.setResults(loadScanResults());
                    adapter.notifyDataSetChanged();
                    refreshButton.setText("刷新");
                    refreshButton.setOnClickListener(refreshListener);
                }
            }
        };

        /**
         * Returns an empty list when the manager gives null, and drops entries whose SSID or BSSID
         * is empty.
         */
        List<ScanResult> loadScanResults() {
            List<ScanResult> results = wifiManager.getScanResults();
            if (results == null) {
                return new ArrayList<>();
            }
            for (int i = 0; i < results.size(); i++) {
                String ssid = results.get(i).SSID;
                String bssid = results.get(i).BSSID;
                if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(bssid)) {
                    // After a removal, i is decremented so the element that shifted into slot i is
                    // checked next. For example, with [blank, A], index 0 is removed, i becomes
                    // -1, the loop raises it to 0, and A is tested.
                    results.remove(i);
                    i--;
                }
            }
            return results;
        }

        /**
         * Lists scan results by SSID in the dialog. setResults swaps the backing list, and every
         * caller follows it with notifyDataSetChanged.
         */
        private class ScanResultAdapter extends BaseAdapter {

            List<ScanResult> results;

            ScanResultAdapter(List<ScanResult> results) {
                this.results = results;
            }

            public ScanResult getResult(int position) {
                if (results == null) return null;
                return results.get(position);
            }

            void setResults(List<ScanResult> fresh) {
                results = fresh;
            }

            @Override
            public int getCount() {
                return results == null ? 0 : results.size();
            }

            @Override
            public Object getItem(int position) {
                return getResult(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, null);
                }
                TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
                textView.setText(getResult(position).SSID);
                return convertView;
            }
        }
    }


    /**
     * Removes the saved network at the position captured when the row was bound, then redraws the
     * list.
     */
    private class DeleteClickListener implements View.OnClickListener {
        int pos;

        DeleteClickListener(int position) {
            pos = position;
        }

        @Override
        public void onClick(View v) {
            wifiList.remove(pos);
            notifyDataSetChanged();
        }
    }

}
