/*
 * Lists the office Wi-Fi entries of one SignAddress for editing, plus a final row that opens a
 * scan dialog. Each row before the last shows a SignWifiInfo with a delete icon that removes it
 * from the shared wifiInfos list. The last row and its icon share one WifiScanDialog, which lists
 * nearby networks from WifiManager and passes the tapped ScanResult to addWifi. Deleting an entry
 * or picking a network calls notifyDataSetChanged and makes the activity's btn_save view visible.
 */
package com.talvoria.qtx.activity.sign.adapter;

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

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.SignAddressManagerActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.sign.SignAddress;
import com.talvoria.qtx.model.sign.SignWifiInfo;

import java.util.ArrayList;
import java.util.List;

public class SignAddressManagerAdapter extends BaseAdapter{

		private SignAddressManagerActivity activity;

		private LayoutInflater inflater;
		
		/**
		 * Null is allowed: getCount still reports the add row, and addWifi creates the list on the
		 * first add.
		 */
		private List<SignWifiInfo> wifiInfos;
		
		private SignAddress address;
		
		WifiManager wifiManager;
		
		/**
		 * Created once and shared by every add row, so its dialog and result adapter persist
		 * across clicks.
		 */
		WifiScanDialog scanDialog;
		
		@SuppressLint("WifiManagerPotentialLeak")
		public SignAddressManagerAdapter(SignAddressManagerActivity activity,List<SignWifiInfo> wifiInfos, SignAddress address)
		{
			this.activity = activity;
			inflater = LayoutInflater.from(activity);
			this.wifiInfos = wifiInfos;
			wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			this.address = address;
			scanDialog = new WifiScanDialog();
		}

		public SignWifiInfo getWifiInfo(int position)
		{
			// The last position is the add row and has no entry, so it returns null before the
			// list is touched. With 3 entries, position 3 gives null and positions 0 to 2 index
			// the list.
			if(position == getCount() - 1)return null;
			if(wifiInfos == null)return null;
			return wifiInfos.get(position);
		}
		
		public void addWifi(ScanResult result)
		{
			// BSSIDs are stored lowercase, so the duplicate check below matches whatever case the
			// scan reports.
			String wifiId = result.BSSID.toLowerCase();
			String wifiName = result.SSID;
			
			if(!wifiManager.isWifiEnabled() || TextUtils.isEmpty(wifiId))
			{
				AppUtils.showToast(activity, "添加失败");
				return;
			}
			
			// Strips one pair of surrounding double quotes, so a scanned name "Office" is stored
			// as Office.
			if(wifiName.startsWith("\"") && wifiName.endsWith("\""))
			{
				wifiName = wifiName.substring(1, wifiName.length() - 1);
			}
			
			int wifiNum = AppUtils.isEmpty(wifiInfos)? 0:wifiInfos.size();
			// Entries are matched by BSSID only. A known BSSID with a new name renames that entry,
			// and one with the same name is rejected with a toast. Neither case adds a row.
			for(int i = 0;i < wifiNum;i++)
			{
				if(wifiId.equals(wifiInfos.get(i).getWifi_id_()))
				{
					if(!wifiName.equals(wifiInfos.get(i).getWifi_name_()))
					{
						wifiInfos.get(i).setWifi_name_(wifiName);
						notifyDataSetChanged();
						AppUtils.showToast(activity, "更新成功,已更新WIFI名称");
					}
					else
					{
						AppUtils.showToast(activity, "添加失败，当前WIFI已在列表中");
					}
					return;
				}
			}
			if(wifiInfos == null)wifiInfos = new ArrayList<>();
			// The new entry carries the current user's organization id and this address's id along
			// with the name and BSSID.
			wifiInfos.add(new SignWifiInfo(wifiName, wifiId, AppEnvironment.getCurrentUser().getMrOrg().getId_(), address.getId_()));
			notifyDataSetChanged();
		}
		
		// the last row is the "add wifi" entry
		@Override
		public int getCount()
		{
			// A null list gives 1 and five entries give 6, so the add row is always present.
			return wifiInfos == null? 1:wifiInfos.size()+1;
		}

		@Override
		public Object getItem(int position)
		{
			return getWifiInfo(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.item_sign_manager, null);
				convertView.setTag(new ViewHolder(convertView));
			}

			bindRow(position,(ViewHolder) convertView.getTag());

			return convertView;
		}

		private void bindRow(int position, ViewHolder holder)
		{
			// Both branches set the text, colour and icon, because a recycled row may have been
			// the other kind of row.
			if(position == getCount()-1)
			{
				holder.name.setText("添加办公wifi");
				holder.name.setTextColor(ContextCompat.getColor(activity, R.color.common_text_light_grey));
				holder.state.setImageResource(R.drawable.news_upload_add_file);
			}
			else 
			{
				SignWifiInfo wifiInfo = getWifiInfo(position);
				holder.name.setText(wifiInfo.getWifi_name_());
				holder.name.setTextColor(ContextCompat.getColor(activity, R.color.common_text_grey));
				holder.state.setImageResource(R.drawable.news_upload_delete_img);
			}
			// Listeners are reassigned on every bind. The add row opens the scan dialog from both
			// its icon and the whole row. Entry rows get a delete listener for their current
			// position and have the row click cleared.
			holder.state.setOnClickListener(position == getCount()-1?scanDialog:new DeleteClickListener(position));
			holder.itemView.setOnClickListener(position == getCount()-1?scanDialog:null);
		}
		
		public static class ViewHolder
		{
			@BindView(R.id.name)
			public TextView name;
			View itemView;
			@BindView(R.id.state)
			public ImageView state;
			
			ViewHolder(View v)
			{
				itemView = v;
				ButterKnife.bind(this, v);
			}
		}
		
		/**
		 * Captures the position at bind time and removes that index from wifiInfos. The refresh
		 * that follows rebinds every row with its new position.
		 */
		private class DeleteClickListener implements View.OnClickListener{

			int position;
			
			DeleteClickListener(int position)
			{
				this.position = position;
			}
			@Override
			public void onClick(View v)
			{
				wifiInfos.remove(position);
				notifyDataSetChanged();
				activity.findViewById(R.id.btn_save).setVisibility(View.VISIBLE);;
			}

		}
		
		/**
		 * Builds the scan dialog lazily on the first click and reuses it afterwards. A broadcast
		 * receiver refreshes the result list whenever the system reports new scan results.
		 */
		private class WifiScanDialog implements View.OnClickListener
		{
			AlertDialog dialog = null;
			private ListView listView;
			private TextView refreshButton;
			private WifiScanResultAdapter resultAdapter;
			
			BroadcastReceiver scanReceiver = new BroadcastReceiver()
			{
				
				@Override
				public void onReceive(Context context, Intent intent)
				{
					// listView stays null until showScanDialog has built the dialog, so broadcasts
					// arriving earlier are ignored.
					if(listView != null)
					{
						resultAdapter.setResults(getScanResults());
						resultAdapter.notifyDataSetChanged();
						refreshButton.setText("刷新");
						// The refresh button is disabled while a scan runs and is re-armed here
						// once results arrive.
						refreshButton.setOnClickListener(refreshClickListener);
					}
				}
			};
			
			/**
			 * Starts a scan, then disables itself by clearing its own listener and showing a busy
			 * label until scanReceiver restores it.
			 */
			View.OnClickListener refreshClickListener = v -> {
				wifiManager.startScan();
				refreshButton.setText("刷新中...");
				refreshButton.setOnClickListener(null);
			};
			
			void showScanDialog()
			{
				// The view, adapter and dialog are built only on the first call. Later calls just
				// reload the current results into the existing adapter.
				if(dialog == null)
				{
					View view = LayoutInflater.from(activity).inflate(R.layout.dialog_wifi_scan, null);
					listView = view.findViewById(R.id.lv);
					refreshButton = view.findViewById(R.id.tv_refresh);
					refreshButton.setOnClickListener(refreshClickListener);
					resultAdapter = new WifiScanResultAdapter(getScanResults());
					listView.setAdapter(resultAdapter);
					listView.setEmptyView(view.findViewById(R.id.empty_view));
					listView.setOnItemClickListener((parent,v,position,id)-> {
						// The picked result goes through addWifi, which may rename an existing
						// entry or reject a duplicate instead of adding a new one.
						addWifi(resultAdapter.getResult(position));
						activity.findViewById(R.id.btn_save).setVisibility(View.VISIBLE);
						dialog.dismiss();
					});
					
					dialog = new AlertDialog.Builder(activity).setView(view).setPositiveButton("取消", null).create();
					// Of these callbacks, only onActivityDestroyed does work: it unregisters
					// scanReceiver from the activity passed in.
					activity.registLifeCycle(new Application.ActivityLifecycleCallbacks()
					{
						
						@Override
						public void onActivityStopped(Activity activity)
						{
							
						}
						
						@Override
						public void onActivityStarted(Activity activity)
						{
							
						}
						
						@Override
						public void onActivitySaveInstanceState(Activity activity, Bundle outState)
						{
							
						}
						
						@Override
						public void onActivityResumed(Activity activity)
						{								
						}
						
						@Override
						public void onActivityPaused(Activity activity)
						{
						}
						
						@Override
						public void onActivityDestroyed(Activity activity)
						{
							activity.unregisterReceiver(scanReceiver);
						}
						
						@Override
						public void onActivityCreated(Activity activity, Bundle savedInstanceState)
						{
						}
					
					});
				}
				else
				{
					resultAdapter.setResults(getScanResults());
					resultAdapter.notifyDataSetChanged();
				}
				
				// The receiver is registered each time the dialog is shown, whether the dialog was
				// just built or reused.
				IntentFilter filter = new IntentFilter();
				filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
				activity.registerReceiver(scanReceiver, filter);
				dialog.show();
			}
			
			/**
			 * Drops results with an empty SSID or BSSID from the list WifiManager returns. It
			 * returns an empty list when that list is null.
			 */
			List<ScanResult> getScanResults()
			{
				List<ScanResult> results = wifiManager.getScanResults();
				
				if(results == null)
				{
					return new ArrayList<>();
				}
				
				for(int i = 0;i < results.size();i++)
				{
					String ssid = results.get(i).SSID;
					String bssid = results.get(i).BSSID;
					if(TextUtils.isEmpty(ssid) || TextUtils.isEmpty(bssid))
					{
						results.remove(i);
						// Stepping i back re-checks slot i, because the next element shifted into
						// it after the removal and would otherwise be skipped.
						i--;
					}
				}
				return results;
			}
			
			@Override
			public void onClick(View v)
			{
				if(!wifiManager.isWifiEnabled())
				{
					AppUtils.showToast(activity, "请开启 WIFI");
					return;
				}
				showScanDialog();				
			}
			
			private class WifiScanResultAdapter extends BaseAdapter{
				
				List<ScanResult> results;

				WifiScanResultAdapter(List<ScanResult> results)
				{
					this.results = results;
				}
				
				public ScanResult getResult(int position)
				{
					if(results == null)return null;
					return results.get(position);
				}
				
				void setResults(List<ScanResult> results)
				{
					this.results = results;
				}
				
				@Override
				public int getCount()
				{
					return results == null? 0:results.size();
				}

				@Override
				public Object getItem(int position)
				{
					return getResult(position);
				}

				@Override
				public long getItemId(int position)
				{
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					if(convertView == null)
					{
						convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, null);
					}
					TextView tv = convertView.findViewById(android.R.id.text1);
					
					// Only the SSID is shown; getScanResults has already removed entries whose
					// SSID is empty.
					tv.setText(getResult(position).SSID);
					
					return convertView;
				}
				
			}
			
		}
	}
