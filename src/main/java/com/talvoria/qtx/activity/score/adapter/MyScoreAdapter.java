/*
 * Adapts a list of ScoreItemBean to rows of activity_scorelist_item, showing each record's
 * getGetWay text, its time_ and a signed, coloured score. Row views are recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.talvoria.qtx.activity.score.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.score.ScoreItemBean;

import java.util.List;

public class MyScoreAdapter extends BaseAdapter{

	Context context;
	List<ScoreItemBean> scoreList;

	public MyScoreAdapter(Context context, List<ScoreItemBean> scoreList) {
		this.context = context;
		this.scoreList = scoreList;
	}

	@Override
	public int getCount() {
		// Whatever AppUtils.isEmpty reports as empty is shown as zero rows.
		if (AppUtils.isEmpty(scoreList)) return 0;
		return scoreList.size();
	}

	@Override
	public Object getItem(int position) {
		if (AppUtils.isEmpty(scoreList)) return null;
		return scoreList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_scorelist_item, null);
			// ViewHolder has no constructor of its own, so ButterKnife.bind fills its fields here
			// before the holder is stored in the tag.
			holder = new ViewHolder();
			ButterKnife.bind(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reads scoreList directly and relies on getCount to keep position within the list size.
		ScoreItemBean scoreItem = scoreList.get(position);
		holder.tv_scoreType.setText(scoreItem.getGetWay());
		holder.tv_time.setText(scoreItem.getTime_());

		// Same sign rule as the activity's adapter: 12 shows "+12" in the score_add colour, while
		// 0 and -4 show "0" and "-4" in light grey.
		if(scoreItem.getJf_val_()>0){
			holder.tv_score.setText("+"+scoreItem.getJf_val_()+"");
			holder.tv_score.setTextColor(ContextCompat.getColor(context, R.color.common_text_score_add));
		} else {
			holder.tv_score.setText(""+scoreItem.getJf_val_()+"");
			holder.tv_score.setTextColor(ContextCompat.getColor(context, R.color.common_text_light_grey));
		}
		return convertView;
	}

	class ViewHolder {
		@BindView(R.id.tv_score)
		public TextView tv_score;
		@BindView(R.id.tv_scoreType)
		public TextView tv_scoreType;
		@BindView(R.id.tv_time)
		public TextView tv_time;
	}

}
