package com.talvoria.qtx.activity.sign.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.model.sign.ZlwzUserRank;

import java.util.List;

/**
 * Lists the diligence ranking (total time) in list order; the current user's row is highlighted.
 * Same row layout and holder as SignInRankListAdapter.
 */
public class ZlwzRankListAdapter extends BaseAdapter {
	private Context context;
	private List<ZlwzUserRank> ranks;

	public ZlwzRankListAdapter(Context context, List<ZlwzUserRank> ranks) {
		this.context = context;
		this.ranks = ranks;
	}

	public ZlwzUserRank getItemAt(int position) {
		return ranks != null ? ranks.get(position) : null;
	}

	@Override
	public int getCount() {
		return ranks != null ? ranks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignInRankListAdapter.ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_rank, null);
			viewHolder = new SignInRankListAdapter(context, null).new ViewHolder();
			convertView.setTag(viewHolder);
			ButterKnife.bind(viewHolder, convertView);
		} else {
			viewHolder = (SignInRankListAdapter.ViewHolder) convertView.getTag();
		}
		ZlwzUserRank rank = getItemAt(position);
		boolean isMe = AppEnvironment.getInstance().getOpenId().equals(rank.getMem_id_());
		viewHolder.isMe.setVisibility(isMe ? View.VISIBLE : View.GONE);
		viewHolder.rank.setTextColor(ContextCompat.getColor(context, isMe ? R.color.common_text_blue : R.color.common_text_light_grey));
		convertView.setBackgroundColor(ContextCompat.getColor(context, isMe ? R.color.common_top_line : R.color.white));
		viewHolder.rank.setText("" + rank.getRank());
		viewHolder.name.setText(rank.getMem_name_());
		viewHolder.time.setText(rank.getZlwz());
		ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(rank.getHead_pic_()), viewHolder.head);
		return convertView;
	}
}
