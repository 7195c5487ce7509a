/*
 * Holds one row for choosing a person or a vehicle. initView looks up the name, sub-name and
 * checkbox views on every call and stores them in the fields. It fills them from the bean and
 * ticks the box when the bean's id is in the selected set. The getters and setters expose those
 * stored views, which stay null until initView has run.
 */
package com.telbelix.view.sys.viewholder;

import android.support.annotation.Keep;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.utils.DensityUtils;
import com.telbelix.model.ChoicePeopleOrCarBean;
import com.talvoria.qtx.activity.R;

import java.util.Set;

@Keep
public final class SysViewHoldlerForPeopleOrCarChoice extends BaseViewHolder {
    public SysViewHoldlerForPeopleOrCarChoice(View view) {
        super(view);
    }

    public final CheckBox getCb_check() {
        return this.cb_check;
    }

    public final TextView getTv_dept_name() {
        return this.tv_dept_name;
    }

    public final TextView getTv_name() {
        return this.tv_name;
    }

    public final void initView(ChoicePeopleOrCarBean choicePeopleOrCarBean, Set<String> set) {
        // Each looked-up view is null-checked before use, so a null result from findView skips
        // that view instead of throwing.
        this.tv_name = (TextView) DensityUtils.findView(this, R.id.tv_name);
        TextView textView = this.tv_name;
        if (textView != null) {
            textView.setText(choicePeopleOrCarBean.getName());
        }
        this.tv_dept_name = (TextView) DensityUtils.findView(this, R.id.tv_sub_name);
        textView = this.tv_dept_name;
        if (textView != null) {
            textView.setText(choicePeopleOrCarBean.getSubName());
        }
        this.cb_check = (CheckBox) DensityUtils.findView(this, R.id.cb_check);
        CheckBox checkBox = this.cb_check;
        if (checkBox != null) {
            checkBox.setButtonDrawable(R.drawable.common_check_state);
        }
        checkBox = this.cb_check;
        if (checkBox != null) {
            // The test uses getId_(), so the set must hold ids in that same form; an empty set
            // leaves the row unchecked.
            checkBox.setChecked(set.contains(choicePeopleOrCarBean.getId_()));
        }
    }

    public final void setCb_check(CheckBox checkBox) {
        this.cb_check = checkBox;
    }

    public final void setTv_dept_name(TextView textView) {
        this.tv_dept_name = textView;
    }

    public final void setTv_name(TextView textView) {
        this.tv_name = textView;
    }

    private TextView tv_name;
    private TextView tv_dept_name;
    private CheckBox cb_check;
}
