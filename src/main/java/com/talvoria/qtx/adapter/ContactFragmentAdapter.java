package com.talvoria.qtx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.main.ContactFragment;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.UnreadCountCache;
import com.talvoria.qtx.model.LxrBean;

import java.util.List;

public class ContactFragmentAdapter extends BaseAdapter {
	List items;
	Context context;
	LayoutInflater inflater;

	public ContactFragmentAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if (items == null)
			return 0;
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		if (items == null)
			return null;
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		if (items.size() > ContactFragment.TAB_TITLES.length) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (position > ContactFragment.TAB_TITLES.length - 1) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 0) {
			Type0ViewHolder holder;
			if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof Type0ViewHolder)) {
				convertView = inflater.inflate(R.layout.item_contact_fragment_type0, parent, false);
				holder = new Type0ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Type0ViewHolder) convertView.getTag();
			}

			holder.bind((String)items.get(position));

		} else if (getItemViewType(position) == 1) {

			Type1ViewHolder holder;
			if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof Type1ViewHolder)) {
				convertView = inflater.inflate(R.layout.item_contact_fragment_type1, parent, false);
				holder = new Type1ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Type1ViewHolder) convertView.getTag();
			}

			LxrBean bean = (LxrBean) items.get(position);
			holder.bind(bean);

			if (position == 0 || getItemViewType(position - 1) == getItemViewType(position)) {
				holder.llTitle.setVisibility(View.GONE);
			} else {
				holder.llTitle.setVisibility(View.VISIBLE);
				holder.llTitle.setOnClickListener(view -> {
				});
			}
		}

		return convertView;
	}

	public class Type1ViewHolder{
		@BindView(R.id.contact_img) ImageView contactImg;
		@BindView(R.id.contact_name) TextView contactName;
		@BindView(R.id.contact_position) TextView contactPosition;
		@BindView(R.id.contact_listview_chat) ImageView contactListviewChat;
		@BindView(R.id.contact_listview_message) ImageView contactListviewMessage;
		@BindView(R.id.contact_listview_phone) ImageView contactListviewPhone;
		@BindView(R.id.contact_info) RelativeLayout contactInfo;
		@BindView(R.id.ll_title) LinearLayout llTitle;

		public Type1ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		public void bind(LxrBean bean) {
			contactName.setText(bean.getRealname_());

			contactListviewPhone.setVisibility(View.GONE);
			contactListviewMessage.setVisibility(View.GONE);
			contactListviewChat.setVisibility(View.GONE);
			ImageUtils.displayImage(contactImg, UrlConfig.resolveStaticUrl(bean.getHeadPic()), ImageUtils.getHeadOptions());
		}
	}

	public class Type0ViewHolder{
		@BindView(R.id.unread_msg_number) TextView unreadLabel;
		@BindView(R.id.tv_title) TextView tvTitle;
		@BindView(R.id.img_icon) ImageView imgIcon;
		@BindView(R.id.rl_content) RelativeLayout rlContent;

		public Type0ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		public void bind(String title) {
			tvTitle.setText(title);
			unreadLabel.setText("");
			unreadLabel.setVisibility(View.INVISIBLE);
			switch (title) {
				case "新成员":
					imgIcon.setImageResource(R.drawable.new_member);

					if (UnreadCountCache.sqjrqr1Count > 0 && AppEnvironment.getCurrentUser() != null && (
							AppEnvironment.getCurrentUser().isHasCreateAuthority() || AppEnvironment.getCurrentUser().isHasManagerAuthority())) {
						unreadLabel.setVisibility(View.VISIBLE);
						unreadLabel.setTextSize(9);
						unreadLabel.setText(UnreadCountCache.sqjrqr1Count >= 10 ? "···" : ("" + UnreadCountCache.sqjrqr1Count));
					}

					break;
				case "通讯录":
					imgIcon.setImageResource(R.drawable.activity_contacts_company);
					break;
				case "名片夹":
					imgIcon.setImageResource(R.drawable.contact_card_case);
					break;
				case "手机通讯录":
					imgIcon.setImageResource(R.drawable.phone_contact);
					break;
			}
		}
	}
}
