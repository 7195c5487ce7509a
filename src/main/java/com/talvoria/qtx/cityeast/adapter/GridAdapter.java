/*
 * Feeds a grid of CdNcBean entries to an Android AdapterView, and each cell shows the bean's name
 * and one of four icons picked by its code. getView inflates the cell layout only when no recycled
 * view is passed in. It then binds a new Viewholder to that view through ButterKnife and stores
 * the holder as the view's tag, so later calls with that recycled view read the holder back
 * instead of looking the views up again.
 */
package com.talvoria.qtx.cityeast.adapter;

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
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.cityeast.CdNcBean;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {
	List<CdNcBean> beans = new ArrayList<>();
	Context context;

	public GridAdapter(Context context, List<CdNcBean> dataList) {
		beans = dataList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// When AppUtils.isEmpty reports the list as empty, the grid gets zero cells and getView is
		// not asked for any position.
		if (AppUtils.isEmpty(beans)) {
			return 0;
		}
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		if (AppUtils.isEmpty(beans)) {
			return null;
		}
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class Viewholder{
		@BindView(R.id.ib_function)
		ImageView iv_function;
		@BindView(R.id.tv_function)
		TextView tv_function;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview, null);
			holder = new Viewholder();
			ButterKnife.bind(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}
		CdNcBean bean = beans.get(position);
		holder.tv_function.setText(bean.getNc1Name());
		// The code picks the icon, for example "cdncD" gives the service drawable. A code outside
		// these four leaves the image view unchanged, so a recycled cell keeps the icon it showed
		// for its earlier bean.
		if (bean.getNc1Code().equals("cdncB")) {
			holder.iv_function.setImageResource(R.drawable.cityeast_company);
		} else if (bean.getNc1Code().equals("cdncD")) {
			holder.iv_function.setImageResource(R.drawable.cityeast_service);
		} else if (bean.getNc1Code().equals("cdncA")) {
			holder.iv_function.setImageResource(R.drawable.cityeast_party);
		} else if (bean.getNc1Code().equals("cdncC")) {
			holder.iv_function.setImageResource(R.drawable.cityeast_incorrupt);
		}
		return convertView;
	}
}
