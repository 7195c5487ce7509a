/*
 * Fills a picker of approval form templates, turning each ApprovalFormBean into a row with an
 * icon, a name and optional plus and "new" markers. convert hands each bean to bindHolder, which
 * calls the holder's init. init treats the bean with id "add_new" as a special entry whose tap
 * shows a tip about getting more templates. Any other bean is a real form: tapping it dismisses
 * the hosting dialog and opens the form's web page in WebViewContainerActivity. The holder's views
 * are bound by ButterKnife in its constructor, so they are ready before init runs.
 */
package com.telbelix.view.apply.approval.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telbelix.model.ApprovalFormBean;
import com.telbelix.view.apply.approval.dialog.AddApprovalFragmentDialog;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;

import java.util.List;

public class ApprovalAddAdapter extends BaseQuickAdapter<ApprovalFormBean, ApprovalAddAdapter.ViewHolder> {

    /**
     * Used to show the tip alert and to start the web view activity.
     */
    Activity activity;
    /**
     * The picker dialog that holds this list; openForm dismisses it before leaving.
     */
    AddApprovalFragmentDialog dialog;

    public ApprovalAddAdapter(int layoutResId, List<ApprovalFormBean> list, Activity activity, AddApprovalFragmentDialog dialog) {
        super(layoutResId, list);
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Shows a one-button alert that tells the user to ask a team administrator for more templates
     * on the management platform, whose address comes from UrlConfig.getFileRoot(). Both callbacks
     * are empty, so the dialog only informs and changes no state.
     */
    private void showTemplateTip() {
        DefaultAlertDialog.buildDefaultAlert(this.activity, "审批表单不够用？联系团队管理员在管理平台(" + UrlConfig.getFileRoot()
                + ")的微审批功能中制作更多模板", "确定", null, new DefaultAlertDialog.ButtonListener() {

            @Override
            public void onPositive(String password) {
            }

            @Override
            public void onNegative() {

            }
        }).show();
    }

    /**
     * Dismisses the picker first. It then builds a relative path from the form id, the current
     * open id and the current user's organisation id, makes it a full URL with UrlConfig.fileUrl,
     * and opens it under the title 新建微审批.
     */
    private void openForm(ApprovalFormBean approvalFormBean) {
        dialog.dismiss();
        String url = "/anon/h5/form/bpm/form/detail?formDefId=" + approvalFormBean.getId_() + "&openId="
                + AppEnvironment.getInstance().getOpenId() + "&orgId="
                + AppEnvironment.getCurrentUser().getMrOrg().getId_();
        activity.startActivity(WebViewContainerActivity.getStartIntent(activity, "新建微审批", UrlConfig.fileUrl(url), false, false, false));
    }

    /**
     * Protected, so a subclass can wrap or replace per-row binding while convert stays the entry
     * point.
     */
    protected void bindHolder(ViewHolder holder, ApprovalFormBean bean) {
        holder.init(bean);
    }

    @Override
    protected void convert(ViewHolder holder, ApprovalFormBean bean) {
        bindHolder(holder, bean);
    }

    /**
     * Row holder for one template entry. init sets every view it touches on each bind, so a
     * recycled row does not keep state from its previous bean.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.more_icon)
        RoundedImageView more_icon;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.img_plus)
        ImageView img_plus;

        @BindView(R.id.img_new)
        ImageView img_new;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void init(ApprovalFormBean bean) {
            // The "add_new" id marks the synthetic create-template entry, not a real form.
            if ("add_new".equals(bean.getId_())) {
                name.setText("新建模板");
                more_icon.setBorderColor(ContextCompat.getColor(mContext, R.color.common_text_blue));
                // The 2 dp border is converted to pixels so it keeps the same physical width on
                // every screen density.
                more_icon.setBorderWidth((float) AppUtils.dpToPx(2.0F));
                more_icon.setBackgroundColor(Color.parseColor("#FFFFFF"));
                more_icon.setOval(true);
                // Clears any form icon left from an earlier binding of this recycled row.
                more_icon.setImageDrawable(null);
                // Replaces any openForm listener from an earlier binding with the tip action.
                itemView.setOnClickListener(v -> {
                    showTemplateTip();
                });
                img_plus.setVisibility(View.VISIBLE);
                // Made non-clickable so that taps on the plus image reach the row's listener.
                img_plus.setClickable(false);
                img_new.setVisibility(View.GONE);
            } else {
                // is_new_ equal to 1 shows the "new" badge, and any other value hides it.
                if (bean.getIs_new_() == 1) {
                    img_new.setVisibility(View.VISIBLE);
                } else {
                    img_new.setVisibility(View.GONE);
                }


                img_plus.setVisibility(View.GONE);
                name.setText(bean.getDef_name_());
                // Removes the border that an earlier "add_new" binding may have set on this row.
                more_icon.setBorderWidth(0.0F);
                ImageUtils.displayImage(more_icon, UrlConfig.resolveStaticUrl(bean.getIcon_()));
                // The lambda captures this bean, so each bind attaches a listener for the row's
                // current form.
                itemView.setOnClickListener(v -> openForm(bean));
            }
        }
    }
}
