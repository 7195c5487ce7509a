/*
 * Fills one row of the organisation picker, either a department or a person, using views that
 * ButterKnife binds in the constructor. initView picks the branch from the row's view type.
 * Department rows show a name and an optional count from CommonPeopleChoiceActivity.openidNames.
 * Person rows show a name, job title, avatar and a checkbox whose state comes from the shared
 * PeopleChoiceState.
 */
package com.talvoria.qtx.activity.sys.peoplechoice.viewholder;

import android.support.annotation.Keep;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.node.TreeNode;
import com.talvoria.qtx.activity.sys.peoplechoice.CommonPeopleChoiceActivity;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceState;
import com.talvoria.qtx.activity.sys.peoplechoice.adapter.CommonPeopleChoiceDeptAdapter;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ImageUtils;

/**
 * 组织架构选人
 */
@Keep
public class DeptAndPeopleViewHolder extends BaseViewHolder {


    @BindView(R.id.treeNode)
    TextView tv_treeNode;
    @BindView(R.id.img_treeNode)
    ImageView img_treeNode;


    @BindView(R.id.contact_name)
    TextView tv_name;
    @BindView(R.id.contact_position)
    TextView tv_position;
    @BindView(R.id.contact_img)
    ImageView img_contact;


    @BindView(R.id.cb_add_contact)
    CheckBox cb_add_contact;

    @BindView(R.id.tv_org_num)
    TextView tv_org_num;

    public DeptAndPeopleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, this.itemView);
    }

    /**
     * The count text is cleared when the map is null or has no entry for the node, so a recycled
     * row does not keep an earlier count.
     */
    private void initDept(TreeNode treeNode) {
        tv_treeNode.setText(treeNode.getNodeName());
        if (CommonPeopleChoiceActivity.openidNames == null
         || CommonPeopleChoiceActivity.openidNames.get(treeNode.getNodeId()) == null) {
            tv_org_num.setText("");
        } else {
            tv_org_num.setText("" + CommonPeopleChoiceActivity.openidNames.get(treeNode.getNodeId()));
        }

    }

    /**
     * Person rows need getDeptMember to be non-null, because its openid, title and picture are all
     * read here.
     */
    private void initUserInfo(TreeNode treeNode) {
        String openid = treeNode.getDeptMember().getOpenid();
        // 如果选人排除了某人 则disable 这个用户
        boolean disableUser = PeopleChoiceState.excludedOpenIds.contains(openid);
        // Excluded people get the checked-state drawable. With limitType 0 they show unchecked;
        // with any other value they show checked.
        if (disableUser) {
            if (PeopleChoiceState.limitType == 0) {
                cb_add_contact.setButtonDrawable(R.drawable.common_checked_state);
                cb_add_contact.setChecked(false);
            } else {
                cb_add_contact.setButtonDrawable(R.drawable.common_checked_state);
                cb_add_contact.setChecked(true);
            }
        } else {
            // The box is reset to unchecked before the selectedNodes lookup, so a recycled row is
            // ticked only if this person's openid is a key there.
            cb_add_contact.setButtonDrawable(R.drawable.common_check_state);
            cb_add_contact.setChecked(false);
            if (PeopleChoiceState.selectedNodes.containsKey(treeNode.getDeptMember().getOpenid())) {
                cb_add_contact.setChecked(true);
            }
        }

        // The checkbox cannot toggle itself; its state changes only when the row is bound again
        // from the shared state.
        cb_add_contact.setClickable(false);
        tv_name.setText(treeNode.getNodeName());
        tv_position.setText(treeNode.getDeptMember().getZhiwei());
        ImageUtils.displayImage(img_contact,
                UrlConfig.resolveStaticUrl(treeNode.getDeptMember().getHeadpic()));
    }

    public void initView(TreeNode node) {
        // Any view type other than ITEM_DEPT is treated as a person row.
        if (getItemViewType() == CommonPeopleChoiceDeptAdapter.ITEM_DEPT) {
            initDept(node);
        } else {
            initUserInfo(node);
        }
    }
}
