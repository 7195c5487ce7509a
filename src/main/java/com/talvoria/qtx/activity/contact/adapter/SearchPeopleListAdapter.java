/*
 * Lists User search results with the same row layout as the organisation tree, with the selection
 * checkbox always hidden. Each row shows the name, post, shortened signature and avatar, and each
 * bind attaches fresh phone, message and chat listeners for that user. The list passed to the
 * constructor is stored as given and also returned by getContactList.
 */
package com.talvoria.qtx.activity.contact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contact.listener.ChatClickListener;
import com.talvoria.qtx.activity.contact.listener.MessageNumClickListener;
import com.talvoria.qtx.activity.contact.listener.PhoneNumClickListener;
import com.talvoria.qtx.util.AsynImageLoader;
import com.talvoria.qtx.vo.contact.User;

import java.util.List;

public class SearchPeopleListAdapter extends BaseAdapter{
    private List<User> userList;
	Activity ctx;
	SearchPeopleListAdapter oThis;

	/**
	 * The list is kept by reference, so changes the caller makes to it show up after the next
	 * notifyDataSetChanged.
	 */
	public SearchPeopleListAdapter(Activity ctx, List<User> user){
		this.ctx = ctx;		
		oThis = this;
		userList = user;
	}

	public List<User> getContactList() {
		return userList;
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		User user = (User)this.getItem(position);
		ViewHolder holder;
        // The checkbox is hidden only when a row is inflated; this adapter never shows it again,
        // so recycled rows stay hidden.
        if (convertView == null) {
            convertView = ((LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.tabcontact_org_listview_item_tree
                    , null);
			
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.tvTextName = (TextView) convertView.findViewById(R.id.tvTextName);
			holder.tvTextPost = (TextView) convertView.findViewById(R.id.tvTextPost);
			holder.tvTextSig = (TextView) convertView.findViewById(R.id.tvTextSig);
			holder.contactPhone = (ImageButton) convertView.findViewById(R.id.ib_org_phone);
			holder.contactMessage = (ImageButton) convertView.findViewById(R.id.ib_org_message);
			holder.contactBtn = (Button) convertView.findViewById(R.id.contactBtn);
			holder.chbSelect = (CheckBox) convertView.findViewById(R.id.chbSelect);
			holder.chbSelect.setVisibility(View.GONE);
			convertView.setTag(holder);			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        // The phone number goes into the button tags, and new listeners are built on every bind,
        // so a recycled row always dials, messages or chats with the user at this position.
        holder.contactPhone.setTag(((User)getItem(position)).getMobilephone());
        holder.contactMessage.setTag(((User)getItem(position)).getMobilephone());
        holder.contactPhone.setOnClickListener(new PhoneNumClickListener(ctx, ((User)getItem(position)).getMobilephone()));
        holder.contactMessage.setOnClickListener(new MessageNumClickListener(ctx,((User)getItem(position)).getMobilephone()));
        holder.contactBtn.setOnClickListener(new ChatClickListener(ctx,(User)getItem(position)));
        
        holder.tvTextName.setText(user.getRealname());
        holder.tvTextPost.setText(user.getOffer());
        String sig = user.getSignature();
		// Signatures longer than 18 characters are cut to 19 characters plus "...", so a
		// 30-character signature shows 19; null shows a fixed placeholder.
		if(sig != null && sig.length() > 18){
			holder.tvTextSig.setText(sig.substring(0, 19)+"...");
		} else if(sig != null && sig.length() <= 18){
			holder.tvTextSig.setText(sig);
		} else {
			holder.tvTextSig.setText("个性签名");
		}
        // Setting the default drawable for a missing icon also replaces the avatar left by a
        // recycled row; otherwise the icon is put into the URL template and loaded asynchronously.
        if (null == user.getIcon() || "".equals(user.getIcon())) {
			holder.ivIcon.setImageResource(R.drawable.setting_img);
		} else {
			String url = "http://203.0.113.10:8887/attach/file{icon}_l.jpg".replace("{icon}", user.getIcon());
			AsynImageLoader asynImageLoader = new AsynImageLoader();
			asynImageLoader.showImageAsyn(holder.ivIcon, url, R.drawable.setting_img, true, 60, 60);
		}
		return convertView;
	}
	
	public class ViewHolder {
		ImageView ivIcon;
		TextView tvTextName;
		TextView tvTextPost;
		TextView tvTextSig;
		ImageButton contactPhone;
		ImageButton contactMessage;
		Button contactBtn;

		CheckBox chbSelect;
	}

}
