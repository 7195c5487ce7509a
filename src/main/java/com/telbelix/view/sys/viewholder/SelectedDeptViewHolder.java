/*
 * Holds one row of a department list. The constructor binds the name label and checkbox through
 * ButterKnife. initView then fills in the name and sets the checkbox from whether the department's
 * id is in the given list of selected ids.
 */
package com.telbelix.view.sys.viewholder;

import android.support.annotation.Keep;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelix.model.DeptBean;
import com.talvoria.qtx.activity.R;

import java.util.List;

@Keep
public class SelectedDeptViewHolder extends BaseViewHolder {
    @BindView(R.id.cb_add_contact)
    CheckBox cb_add_contact;

    @BindView(R.id.tv_name)
    TextView tv_name;

    public SelectedDeptViewHolder(View view) {
        super(view);
        // Binding runs against itemView, the row passed to super. Both fields stay null until this
        // call returns.
        ButterKnife.bind(this, itemView);
    }

    public void initView(DeptBean data,List<String> selectedDeptIds) {

        tv_name.setText(data.getDeptName());
        if (selectedDeptIds.contains(data.getDeptId()))
            cb_add_contact.setChecked(false);
        else
            cb_add_contact.setChecked(true);
    }

}
