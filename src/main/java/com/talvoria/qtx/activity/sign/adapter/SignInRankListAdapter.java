/*
 * Shows a sign-in ranking. Each row gets the rank number, member name, sign-in time and an avatar
 * loaded through Universal Image Loader from a URL resolved by UrlConfig. A row whose member id
 * equals the current user's open id gets the common_top_line background and a visible isMe label;
 * other rows get a white background and a hidden label. The top row always uses one fixed rank
 * colour, while lower rows use blue for the current user and light grey for others.
 */
package com.talvoria.qtx.activity.sign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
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
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.model.sign.SignIn;

import java.util.List;

public class SignInRankListAdapter extends BaseAdapter {
	private Context context;
	private List<SignIn> signs;

	public SignInRankListAdapter(Context context, List<SignIn> signs) {
		this.context = context;
		this.signs = signs;
	}

	/**
	 * Returns null when no list was supplied. Otherwise it indexes directly, so a position out of
	 * range throws.
	 */
	public SignIn getSignAt(int position) {
		if(signs!=null) {
			return signs.get(position);
		}
		return null;
	}
	
	@Override
	public int getCount() {
		if(signs!=null) {
			return signs.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getSignAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row creates its holder, stores it as the tag, then binds its views. A recycled row
		// just fetches the tag, which is why each branch below sets visibility and colours again.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_rank, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
			ButterKnife.bind(viewHolder, convertView);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		SignIn signIn = getSignAt(position);

		if(position==0){
			int color;
			// equals is called on the member id, so every record shown needs a non-null member id.
			if(signIn.getMem_id_().equals(AppEnvironment.getInstance().getOpenId())){
				viewHolder.isMe.setVisibility(View.VISIBLE);
				color = ContextCompat.getColor(context, R.color.common_top_line);
			}else{
				viewHolder.isMe.setVisibility(View.GONE);
				color = ContextCompat.getColor(context, R.color.white);
			}
			convertView.setBackgroundColor(color);
			viewHolder.rank.setTextColor(Color.rgb(255,124,124));
		}else {
			int color;
			if(signIn.getMem_id_().equals(AppEnvironment.getInstance().getOpenId())){
				viewHolder.isMe.setVisibility(View.VISIBLE);
				viewHolder.rank.setTextColor(ContextCompat.getColor(context,R.color.common_text_blue));
				color = ContextCompat.getColor(context, R.color.common_top_line);
			}else{
				viewHolder.isMe.setVisibility(View.GONE);
				viewHolder.rank.setTextColor(ContextCompat.getColor(context,R.color.common_text_light_grey));
				color = ContextCompat.getColor(context, R.color.white);
			}
			convertView.setBackgroundColor(color);
		}
		// Concatenating with an empty string turns the int rank into text, so setText treats it as
		// characters and not as a string resource id.
		viewHolder.rank.setText(""+signIn.getRank());
		viewHolder.name.setText(signIn.getMem_name_());
		viewHolder.time.setText(signIn.getQd_time_());
		ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(signIn.getHead_pic_()),
															viewHolder.head);
		return convertView;
	}
	
	/**
	 * The fields stay empty until getView calls ButterKnife.bind on the new holder.
	 */
	public class ViewHolder {
		@BindView(R.id.rank)
		TextView rank ;
		@BindView(R.id.head_icon)
		ImageView head ;
		@BindView(R.id.rank_name)
		TextView name ;
		@BindView(R.id.rank_time)
		TextView time;
		@BindView(R.id.isMe)
		TextView isMe;
	}

}
