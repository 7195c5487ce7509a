/*
 * Binds one row of a company contact tree list as either a department row or a member row. A
 * department row shows a name and a member count read from the hosting activity's deptNumMap. A
 * member row shows name, position, head picture and, when contacts are open, phone, SMS and chat
 * buttons. The adapter calls initView for each row; it wires the row click to the supplied
 * listener, then branches on the row's item view type. ButterKnife fills the annotated view fields
 * in the constructor, so they are usable only after construction.
 */
package com.talvoria.qtx.activity.contacts.viewholder;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanyContactsActivity;
import com.talvoria.qtx.activity.contacts.adapter.CompanyContactAdapter;
import com.talvoria.qtx.activity.contacts.node.TreeNode;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;

@Keep
public class CompanyContactViewHolder extends BaseViewHolder{

    Context mContext;

    @BindView(R.id.treeNode)
    TextView deptName;

    @BindView(R.id.contact_name)
    TextView contact_name;
    @BindView(R.id.contact_position)
    TextView contact_position;
    @BindView(R.id.contact_listview_phone)
    ImageView phone;
    @BindView(R.id.contact_listview_message)
    ImageView message;
    @BindView(R.id.contact_listview_chat)
    ImageView chat;
    @BindView(R.id.contact_img)
    ImageView contact_img;

    @BindView(R.id.tv_org_num)
    TextView tv_org_num;

    public CompanyContactViewHolder(View itemView) {
        super(itemView);
        // The generated binding uses optional lookups, so views missing from a given row layout
        // stay null instead of throwing; department and member rows can share this holder that
        // way.
        ButterKnife.bind(this,this.itemView);
        // The context is kept for casting to the hosting activity and for the call, SMS and chat
        // helpers.
        mContext = itemView.getContext();
    }

    public void initView(final TreeNode node,final boolean isOpenContact,final OnItemClickListener2 listener){

        // The row click goes to the listener for both department and member rows, and it receives
        // the node bound at this call, so a recycled row reports its newest node.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onItemClick(node);
            }
        });

        // Only TYPE_DEPT rows take the department path; every other view type is bound as a
        // member.
        if( this.getItemViewType() == CompanyContactAdapter.TYPE_DEPT){
            initDept(node);
        }else{
            initUserInfo(node,isOpenContact);
        }

    }

    private void initDept(TreeNode node){
        deptName.setText(node.getNodeName());

        // The cast means the item view's context must be a CompanyContactsActivity, or this throws
        // ClassCastException. A missing map entry clears the count so a recycled row does not keep
        // another department's number.
        if(((CompanyContactsActivity) mContext).deptNumMap.get(node.getNodeId()) != null){
            tv_org_num.setText(""+((CompanyContactsActivity) mContext).deptNumMap.get(node.getNodeId()));
        }else{
            tv_org_num.setText("");
        }
    }

    private void initUserInfo(final TreeNode node,boolean isOpenContact){

        contact_name.setText(node.getNodeName());
        // Position and head picture come from the node's DeptMember, so member rows need a
        // non-null getDeptMember().
        contact_position.setText(node.getDeptMember().getZhiwei());

        ImageUtils.displayImage(contact_img, UrlConfig.resolveStaticUrl(node.getDeptMember().getHeadpic()), ImageUtils.getHeadOptions());

        // The buttons follow the caller's isOpenContact flag, while each click handler passes the
        // member's own getIsOpenContact() value on to AppUtils.
        if(isOpenContact){
            phone.setVisibility(View.VISIBLE);
            message.setVisibility(View.VISIBLE);
            chat.setVisibility(View.VISIBLE);

            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.showCallDialog(mContext,node.getDeptMember().getIsOpenContact(),node.getDeptMember().getPhone());
                }
            });

            message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.sendSms(mContext,node.getDeptMember().getIsOpenContact(),node.getDeptMember().getPhone());
                }
            });

            chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.showFeatureUnderDevelopment(mContext, node.getDeptMember().getOpenid(), node.getDeptMember().getImUn());
                }
            });
        }else{
            // Hiding all three buttons with GONE keeps a recycled row from showing buttons left
            // over from an open-contact member.
            phone.setVisibility(View.GONE);
            message.setVisibility(View.GONE);
            chat.setVisibility(View.GONE);
        }
    }

    /**
     * Row-click callback that the adapter supplies to initView.
     */
    public interface OnItemClickListener2 {
        void onItemClick(TreeNode node);
    }
}
