/*
 * Turns a list of OrgInfo records into share-screen rows, each showing an organisation's logo,
 * loaded by URL, and its short name. Row views are reused through a holder stored in each view's
 * tag.
 */
package com.talvoria.qtx.activity.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.OrgInfo;

import java.util.List;

/**
 * 分享 组织列表
 *
 */
public class CompanyAdapter extends BaseAdapter {

	List<OrgInfo> orgList;
	Context context;

	public CompanyAdapter(List<OrgInfo> list, Context context) {
        orgList=list;
        this.context = context;
    }

    public OrgInfo getOrg(int position) {
		// Returns null instead of indexing when AppUtils.isEmpty reports the list empty; with a
		// non-empty list, an out-of-range position still throws from List.get.
		if(AppUtils.isEmpty(orgList))
			return null;

		return  orgList.get(position);
	}

	@Override
	public int getCount() {
		if(AppUtils.isEmpty(orgList))
			return 0;

		return  orgList.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrg(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row inflates the layout and binds a new holder. A recycled convertView
		// already carries its holder in its tag, so the view lookups are skipped.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recent_chat, null);
			holder=new ViewHolder();
			ButterKnife.bind(holder, convertView);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		OrgInfo orgInfo = orgList.get(position);
        // The logo path goes through UrlConfig.resolveStaticUrl before the image loader fetches it
        // asynchronously into the holder's image view.
        ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(orgInfo.getLogo()), holder.chat_img);
		holder.chat_name.setText(orgInfo.getShort_name_());


		return convertView;
	}

	class ViewHolder{
		@BindView(R.id.chat_img)
		ImageView chat_img;

		@BindView(R.id.tv_chat_name)
		TextView chat_name;

	}

}
