/*
 * Renders one row of the new-report list and sets up its click. Title rows (type 0) only set text.
 * Item rows show either one of two built-in entries, keyed by the ids "-1" and "-2", or a server
 * template whose icon is loaded from a URL. Clicking "-1" shows an informational dialog that
 * points to the admin web root, "-2" opens TempletMarketActivity, and any other id opens a web
 * form in WebViewContainerActivity to start a new work report.
 */
package com.talvoria.qtx.activity.report.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.report.TempletMarketActivity;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.report.NewReportBean;
import com.talvoria.qtx.model.report.ReportModel;

@Keep
public class NewReportHolder extends BaseViewHolder {

    @BindView(R.id.title) TextView   title;
    @BindView(R.id.img)   ImageView  img;
    @BindView(R.id.img_new)   ImageView  img_new;
    @BindView(R.id.tv_name)   TextView name;

    /**
     * Read from the item view in the constructor. The click handler casts it to Activity for the
     * dialog, so rows must be inflated with an Activity context.
     */
    private Context context;

    public NewReportHolder(View view) {
        super(view);
        // Binding runs through NewReportHolder_ViewBinding with optional lookups. Views that are
        // not in this row's layout stay null, so each itemType branch must only touch views its
        // own layout contains.
        ButterKnife.bind(this, view);
        context = itemView.getContext();
    }

    public void initView(NewReportBean bean) {
        if (bean.getItemType() == 0) {
            title.setText(bean.getTitle());
        } else {
            ReportModel model = bean.getReportModel();
            // The ids "-1" (new template) and "-2" (template market) mark the built-in entries;
            // getId_() must not be null, because equals is called on it.
            if (model.getId_().equals("-1")) {
                img.setImageResource(R.drawable.add_report);
                name.setText("新建模板");
            } else if (model.getId_().equals("-2")) {
                img.setImageResource(R.drawable.taotao_report_model);
                name.setText("模板市场");
            } else {
                // The icon path becomes a full URL through UrlConfig.resolveStaticUrl, and
                // ImageLoader then loads it into img.
                ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(model.getIcon_()), img);
                name.setText(model.getDef_name_());
            }

            // Set on every bind, built-in entries included, so a recycled row does not keep the
            // badge of its previous item.
            img_new.setVisibility(model.getIs_new_() == 1 ? View.VISIBLE : View.GONE);

            // 监听
            itemView.setOnClickListener(v -> {
                if (model.getId_().equals("-1")) {
                    // Both button callbacks are empty, so the dialog only informs the user; the
                    // message includes the web root from UrlConfig.getWebRoot().
                    DefaultAlertDialog.buildDefaultAlert((Activity) context,
                            "模板不够用？联系团队管理员在管理后台("+ UrlConfig.getWebRoot()+")" +
                                    "的工作汇报功能中制作更多模板", "确定",null
                    ,new DefaultAlertDialog.ButtonListener(){
                                @Override
                                public void onPositive(String text) {

                                }

                                @Override
                                public void onNegative() {

                                }
                            }).show();
                } else if (model.getId_().equals("-2")) {// 模板市场
                    context.startActivity(new Intent(context, TempletMarketActivity.class));
                } else {
                    // 工作汇报 -> 新建工作汇报
                    String url = UrlConfig.fileUrl("anon/h5/form//form/detail?formid=" + model.getId_() + "&openid=" + AppEnvironment.getInstance().getOpenId() + "&orgid=" + AppEnvironment.getCurrentUser().getMrOrg().getId_() + "&formname=" + Uri.encode(model.getDef_name_()));
                    context.startActivity(WebViewContainerActivity.getStartIntent(context, "新建工作汇报", url, false, false,false));
                }
            });
        }
    }
}
