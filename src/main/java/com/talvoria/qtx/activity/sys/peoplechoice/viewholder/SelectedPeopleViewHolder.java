/*
 * Shows one already chosen person with name, department name and a checkbox. Exclusion follows the
 * same PeopleChoiceState rule as the organisation picker. For anyone not excluded, the tick comes
 * from the item's own checked flag, not the shared selection map.
 */
package com.talvoria.qtx.activity.sys.peoplechoice.viewholder;

import android.support.annotation.Keep;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.node.DeptMemberForSelect;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceState;

/**
 * 已选联系人viewHolder
 */
@Keep
public class SelectedPeopleViewHolder extends BaseViewHolder {

    @BindView(R.id.contact_name)
    TextView tv_name;
    @BindView(R.id.contact_position)
    TextView tv_dept_name;
    @BindView(R.id.cb_add_contact)
    CheckBox cb_add_contact;

    public SelectedPeopleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, this.itemView);
    }

    public void initView(DeptMemberForSelect item) {
        tv_name.setText(item.getMemname());
        tv_dept_name.setText(item.getDeptName());
        String openid = item.getOpenid();
        // 如果选人排除了某人 则disable 这个用户
        boolean disableUser = PeopleChoiceState.excludedOpenIds.contains(openid);
        // Excluded people use the checked-state drawable: unchecked when limitType is 0, checked
        // for any other value.
        if (disableUser) {
            if (PeopleChoiceState.limitType == 0) {
                cb_add_contact.setButtonDrawable(R.drawable.common_checked_state);
                cb_add_contact.setChecked(false);
            } else {
                cb_add_contact.setButtonDrawable(R.drawable.common_checked_state);
                cb_add_contact.setChecked(true);
            }
        } else {
            // Every branch sets both the drawable and the checked state, so a recycled row keeps
            // nothing from its previous item.
            cb_add_contact.setButtonDrawable(R.drawable.common_check_state);
            cb_add_contact.setChecked(item.isChecked());
        }
    }
}
