/*
 * Lets the user choose which caches to clear from a two-row list, confirm the choice, and then
 * clear them. Tapping a row toggles its position in the adapter's checked-item map, and the
 * confirm button is enabled only while that map has entries. Confirming the dialog runs
 * clearCache, which switches on each checked position, measures and clears the image cache, and
 * records the cache sizes. Afterwards it empties the selection and logs the sizes in formatted
 * form.
 */
package com.talvoria.qtx.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.setting.adapter.ClearCacheAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.CacheManager;
import com.talvoria.qtx.custom.tools.CacheUtil;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.UnitFormatter;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ClearCacheActivity extends BaseActivity {
	@BindView(R.id.lv)
	ListView lv;
	@BindView(R.id.sure)
	Button sure;
	/**
	 * The index of each label is the key that clearCache switches on (0 for images, 1 for web).
	 * Reordering this list changes which branch a row triggers.
	 */
	List<String> cacheTypes=Arrays.asList("清除图片缓存", "清除网页浏览缓存");
	ClearCacheAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initActivity(R.layout.activity_clear_cache);
		common_title.setText("清除缓存");
		adapter=new ClearCacheAdapter(mContext, cacheTypes);
		lv.setAdapter(adapter);
	}

	@OnItemClick(R.id.lv)
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id1) {
		 // Toggles the row: a non-null entry means it was checked, so it is removed; otherwise the
		 // label is stored. For example, tapping row 1 twice leaves the map empty and disables the
		 // button.
		 if(adapter.getCheckedItems().get(pos)!=null){
			adapter.getCheckedItems().remove(pos);
		}else {
			 adapter.getCheckedItems().put(pos, cacheTypes.get(pos));
		 }
		adapter.notifyDataSetChanged();
		// The button is enabled exactly when at least one row is checked.
		sure.setEnabled(adapter.getCheckedItems().isEmpty()?false:true);
	}

	@OnClick(R.id.sure) void sure(View v){
		// Only the positive button does any work; the negative button just closes the dialog.
		DefaultAlertDialog.buildDefaultAlert(mContext, "您确认清除所选缓存吗?", "确认", "取消",
				new DefaultAlertDialog.ButtonListener() {
					@Override
					public void onNegative() {
					}

					@Override
					public void onPositive(String content) {
						clearCache();
					}
				}).show();

	}

	private void clearCache() {
		showProgress();
		Iterator<Integer> it=adapter.getCheckedItems().keySet().iterator();
		// All sizes start at 0, so a cache type that was not selected is logged as a zero size.
		long imageCacheSize = 0,webCacheSize = 0,SDCacheSize=0;
		while (it.hasNext()) {
			int key=it.next();
			switch (key) {
			case 0:
				AppLog.debug("清除 imageLoader");
				imageCacheSize = CacheUtil.measureSize(StorageUtils.getCacheDirectory(mContext));
				// The image cache is cleared only if the measured directory size is non-zero.
				if( 0 != imageCacheSize  ){
					ImageUtils.clearImageCache();
				}

				AppLog.debug("清除 SD 卡缓存");
				// This SD cache size is read after the image cache has been cleared, and it is
				// used only in the log below.
				SDCacheSize = CacheManager.getCacheSize();
				break;
			case 1:
				AppLog.debug("清除 webView");
				// For position 1, records the web cache size for the current package so it can be
				// logged.
				webCacheSize = CacheUtil.getWebCacheSize(mContext.getPackageName());
				break;
			}
		}
		// Emptying the selection and refreshing the adapter unchecks every row, so the next line
		// disables the button.
		adapter.getCheckedItems().clear();
		adapter.notifyDataSetChanged();
		sure.setEnabled(adapter.getCheckedItems().isEmpty()?false:true);
		dismissProgress();
		AppUtils.showToast(this, "清除成功");
		AppLog.debug("清除成功,大小 -> " + "imageCacheSize:" + UnitFormatter.formatFileSize(imageCacheSize).toString()+" WebSize:"+UnitFormatter.formatFileSize(webCacheSize).toString()+" SDCacheSize:"+UnitFormatter.formatFileSize(SDCacheSize).toString());

	}

	/**
	 * Convenience launcher: any Context can open this screen without building the Intent itself.
	 */
	public static void start(Context ctx) {
		ctx.startActivity(new Intent(ctx, ClearCacheActivity.class));
	}

}
