/*
 * Shows one role row with its name and member count, using views that ButterKnife binds in the
 * constructor.
 */
package com.talvoria.qtx.activity.sys.peoplechoice.viewholder;

import android.support.annotation.Keep;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.model.sys.GroupRoleBean;

/**
 * 选人-角色AdapterItem
 */
@Keep
public class GroupRoleViewHolder extends BaseViewHolder {

    /**
     * Uses the same treeNode and tv_org_num ids as the department row.
     */
    @BindView(R.id.treeNode)
    TextView tv_name;

    @BindView(R.id.tv_org_num)
    TextView tv_num;

    public GroupRoleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, this.itemView);
    }

    public void initView(GroupRoleBean item) {
        tv_name.setText(item.getName_());
        tv_num.setText(item.getMem_count_());
    }
}
