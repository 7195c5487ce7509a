/*
 * A list row holder for choosing sign-in people: initView finds the name, department and checkbox
 * views in the row, fills them from a DeptMember, and ticks the checkbox when the member's openid
 * is in the given list. The getters and setters expose those three views.
 */
package com.telbelix.view.sign;

import android.support.annotation.Keep;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.utils.DensityUtils;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.node.DeptMember;

import java.util.ArrayList;

/**
 * 签到人员选择viewHolder
 */
@Keep
public final class SelectedSignPeopleViewHolder extends BaseViewHolder {
    private CheckBox cb_add_contact;
    private TextView tv_name;
    private TextView tv_dept_name;

    public SelectedSignPeopleViewHolder(View view) {
        super(view);
    }

    public final CheckBox getCb_add_contact() {
        return this.cb_add_contact;
    }

    public final TextView getTv_dept_name() {
        return this.tv_dept_name;
    }

    public final TextView getTv_name() {
        return this.tv_name;
    }

    /**
     * The views are looked up again on every call, and each missing view is skipped; openIdList
     * must be non-null because contains is called on it.
     */
    public final void initView(DeptMember deptMember, ArrayList<String> openIdList) {
        this.tv_name = (TextView) DensityUtils.findView(this, R.id.tv_name);
        TextView textView = this.tv_name;
        if (textView != null) {
            textView.setText(deptMember.getMemname());
        }
        this.tv_dept_name = (TextView) DensityUtils.findView(this, R.id.tv_dept_name);
        textView = this.tv_dept_name;
        if (textView != null) {
            textView.setText(deptMember.getDeptName());
        }
        this.cb_add_contact = (CheckBox) DensityUtils.findView(this, R.id.cb_add_contact);
        CheckBox checkBox = this.cb_add_contact;
        if (checkBox != null) {
            // The custom check drawable is applied before the checked state is set from openIdList
            // membership.
            checkBox.setButtonDrawable(R.drawable.common_check_state);
        }
        checkBox = this.cb_add_contact;
        if (checkBox != null) {
            checkBox.setChecked(openIdList.contains(deptMember.getOpenid()));
        }
    }

    public final void setCb_add_contact(CheckBox cb_add_contact) {
        this.cb_add_contact = cb_add_contact;
    }

    public final void setTv_dept_name(TextView tv_dept_name) {
        this.tv_dept_name = tv_dept_name;
    }

    public final void setTv_name(TextView tv_name) {
        this.tv_name = tv_name;
    }
}
