/*
 * Feeds a ListView with one row per SignAddress, showing its name and two time values. getView
 * inflates item_sign_address_list only when no recycled row is given, and it stores a ViewHolder
 * as the row's tag. bindViewHolder then fills that holder from the address at the position.
 * getCount and getAddress treat a null list as empty.
 */
package com.talvoria.qtx.activity.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.model.sign.SignAddress;

import java.util.List;

public class SignAddressListAdapter extends BaseAdapter
{
	
	
	private Context context;
	
	private LayoutInflater inflater;
	
	/**
	 * The list is held by reference, so changes the caller makes to it show up after
	 * notifyDataSetChanged.
	 */
	private List<SignAddress> addresses;
	
	public SignAddressListAdapter(Context context,List<SignAddress> addresses)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.addresses = addresses;
		
	}
	
	public SignAddress getAddress(int position)
	{
		if(addresses == null)return null;
		return addresses.get(position);
	}

	@Override
	public int getCount()
	{
		return addresses == null? 0:addresses.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getAddress(position);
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
			convertView = inflater.inflate(R.layout.item_sign_address_list, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		
		// This runs for new and recycled rows alike, so text left by a previous address is always
		// overwritten.
		bindViewHolder(getAddress(position), (ViewHolder) convertView.getTag());
		
		return convertView;
	}
	
	private void bindViewHolder(SignAddress address,ViewHolder holder)
	{
		holder.name.setText(address.getDef_name_());;
		// The label is built from getQd_time_ and getQt_time_ with fixed text between them. A null
		// value is appended as the text "null".
		holder.signTime.setText("上班 "+address.getQd_time_()+"    下班 "+address.getQt_time_());
	}
	

	
	
	static class ViewHolder
	{
		@BindView(R.id.name)
		TextView name;
		@BindView(R.id.sign_time)
		TextView signTime;
		@BindView(R.id.img_arrow)
		ImageView imgArrow;
		
		ViewHolder(View v)
		{
			ButterKnife.bind(this, v);
		}
	}
	
}
