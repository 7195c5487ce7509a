/*
 * Bottom bar for the people-choice screens: it inflates its own layout into itself, opens the
 * selected-people list when the count is tapped and confirms through PeopleChoiceLauncher when the
 * button is tapped. updateSummary recomputes the count and button state from the shared
 * PeopleChoiceState, so every screen hosting this bar shows the same figures.
 */
package com.talvoria.qtx.activity.sys.peoplechoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;

public class CommonPeopleChoiceBottom extends RelativeLayout {
	private Button sureButton;
	private TextView countView;

	//region 构造函数

	public CommonPeopleChoiceBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		bindViews(LayoutInflater.from(context).inflate(R.layout.cus_commonpeoplecchoice_bottom, this));
	}

	private void bindViews(View view) {
		sureButton = (Button) view.findViewById(R.id.btn_sure);
		countView = (TextView) view.findViewById(R.id.tv_choice_count);

		countView.setOnClickListener((view1) -> openSelectedList());

		// The cast requires the view to be inflated with an Activity context.
		sureButton.setOnClickListener((view1) -> PeopleChoiceLauncher.confirmSelection((Activity) getContext()));
	}
	//endregion

	//region 页面事件
	public void openSelectedList() {
		Intent activity= CommonPeopleChoiceSelectedListActivity.newIntent(getContext());
		getContext().startActivity(activity);
	}

	//endregion

	/**
	 * 更新底部的已选数和确定按钮
	 */
	public void updateSummary(BaseAdapter adapter) {
		int excludedCount = 0;
		if (PeopleChoiceState.includeSelected) {
			excludedCount = PeopleChoiceState.excludedOpenIds.size();
		}
		// Only real picks enable the button unless ignoreLimit is set; excluded openids count in
		// the label but not here.
		if (PeopleChoiceState.selectedNodes.size() < 1 && !PeopleChoiceState.ignoreLimit) {
			sureButton.setClickable(false);
			sureButton.setEnabled(false);
			sureButton.setTextColor(Color.GRAY);
		} else {
			sureButton.setTextColor(Color.WHITE);
			sureButton.setClickable(true);
			sureButton.setEnabled(true);
		}
		int count = PeopleChoiceState.selectedNodes.size() + excludedCount;

		String currentSelected = "已选择" + count + "人";
		SpannableString sp = new SpannableString(currentSelected);
		// Colours just the number: for 已选择12人 the span runs from index 3 to the index of 人, which
		// is 5.
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text_blue)),
				currentSelected.indexOf("已选择") + "已选择".length(), currentSelected.indexOf("人"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		countView.setText(sp);

		// Example: 3 picked with maxCount 10 shows 确定3/10; a maxCount of 9999 or more is treated
		// as unlimited.
		if (PeopleChoiceState.maxCount < 9999) {
			sureButton.setText("确定" + count + "/" + PeopleChoiceState.maxCount + "");
		} else {
			sureButton.setText(" 确定 ");
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
