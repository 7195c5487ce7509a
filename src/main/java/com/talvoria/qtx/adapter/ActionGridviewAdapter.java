/*
 * Supplies a grid of action entries, one per label string, each shown as a text label with an icon
 * picked by matching that label. getView inflates the item layout only when no recycled view is
 * offered. It then binds a ViewHolder to the new view through ButterKnife and keeps the holder in
 * the view's tag for reuse.
 */
package com.talvoria.qtx.adapter;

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
import com.talvoria.qtx.dialog.ActionFragmentDialog;

import java.util.List;

public class ActionGridviewAdapter extends BaseAdapter {
	private Context context;
	private List<String> actionNames;

	public ActionGridviewAdapter(Context context, List<String> actionNames) {
		this.context = context;
		this.actionNames = actionNames;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no items instead of failing.
		if (actionNames != null) {
			return actionNames.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this assumes the list is not null and the position is in range.
		return actionNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to its entry only while the list
		// order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the root's layout parameters from the XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_action_gridview, null);
			holder = new ViewHolder();
			// Binding happens once per new view; recycled views reuse the holder stored in their
			// tag.
			ButterKnife.bind(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(actionNames.get(position));
		// Icons are chosen by exact string equality with the label. A label that matches none of
		// the branches leaves the icon unchanged, so a recycled view keeps its earlier image.
		if ("签到/签退".equals(actionNames.get(position))) {
			holder.icon.setImageResource(R.drawable.action_sign);
		} else if ("发头条".equals(actionNames.get(position))) {
			holder.icon.setImageResource(R.drawable.action_newnews);
		} else if ("发通知".equals(actionNames.get(position))) {
			holder.icon.setImageResource(R.drawable.action_new_notify);
		} else if ("新建出行".equals(actionNames.get(position))) {
			holder.icon.setImageResource(R.drawable.action_add_errand);
		} else if ("新建请假".equals(actionNames.get(position))) {
			holder.icon.setImageResource(R.drawable.action_add_leave);
		} else if ("创建任务".equals(actionNames.get(position))) {
			holder.icon.setImageResource(R.drawable.action_newtask);
		} else if ("新建悬赏".equals(actionNames.get(position))) {
			holder.icon.setImageResource(R.drawable.more_reward);

		} else if ("fl_".equals(actionNames.get(position))) {
			holder.icon.setImageResource(R.drawable.more_ticket);
		} else if (ActionFragmentDialog.fieldSignLabel.equals(actionNames.get(position))) {
			holder.icon.setImageResource(R.drawable.action_errand_sign);
		} else if ("头条投稿".equals(actionNames.get(position))) {
			holder.icon.setImageResource(R.drawable.action_contribute);
		}
		return convertView;
	}

	/**
	 * The fields are package-private so the generated binding class in the same package can assign
	 * them.
	 */
	public class ViewHolder {
		@BindView(R.id.name) TextView name;
		@BindView(R.id.more_icon) ImageView icon;
	}
}
