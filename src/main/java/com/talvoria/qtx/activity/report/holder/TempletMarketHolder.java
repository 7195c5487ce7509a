/*
 * Renders one row of the template market and runs the use and stop actions. Header rows (type 0)
 * show a section name and toggle an empty-state label. Template rows show the name, the icon and
 * two badges. A click opens a dialog whose positive callback previews the template in a web view,
 * while its negative callback calls FormApi2.subscribeFormDef: it subscribes when is_sub_ is 0 and
 * stops otherwise. On success the holder posts TempletChangeEvent and a REFRESH ActionEvent on
 * EventBus and flips the model's is_sub_ in place.
 */
package com.talvoria.qtx.activity.report.holder;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbelix.api.FormApi2;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.event.ActionEvent;
import com.talvoria.qtx.event.TempletChangeEvent;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.report.TempletMarket;
import com.talvoria.qtx.model.report.TempletMarketBean;
import de.greenrobot.event.EventBus;

@Keep
public class TempletMarketHolder extends BaseViewHolder {

    @BindView(R.id.title) TextView   title;
    @BindView(R.id.empty) TextView   empty;
    @BindView(R.id.img)   ImageView  img;
    @BindView(R.id.img_other)   ImageView  img_other;
    @BindView(R.id.tv_name)   TextView name;
    @BindView(R.id.img_new)   ImageView  img_new;
    /**
     * Created for each holder instance when the holder is built; only the subscribe and stop
     * requests below use it.
     */
    FormApi2 api = RFUtil.initApi(FormApi2.class, false);
    /**
     * Cast from the item view's context in the constructor, so the list must be inflated from an
     * Activity. The later casts to BaseActivity for the progress dialog also require that Activity
     * to be a BaseActivity.
     */
    private Activity context;

    public TempletMarketHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        context = (Activity) itemView.getContext();
    }

    public void initView(TempletMarketBean bean) {
        if (bean.getItemType() == 0) {
            title.setText(bean.getName_());
            // The label is set in both directions on every bind, so a recycled header does not
            // keep a stale visibility.
            if (bean.isShow()) {
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
            }
        } else {
            TempletMarket model = bean.getForm_defs_();
            name.setText(model.getDef_name_());
            ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(model.getIcon_()), img);

            img_new.setVisibility(model.getIs_new_() == 1 ? View.VISIBLE : View.GONE);
            // img_other is the inverse of the subscribed flag: an is_sub_ of 1 hides it and 0
            // shows it.
            img_other.setVisibility(model.getIs_sub_() == 1 ? View.GONE : View.VISIBLE);

            // 监听
            itemView.setOnClickListener(v -> {
                // is_sub_ is read when the click happens, not when the row is bound. So after a
                // successful request updates the model in place, the next click offers the
                // opposite action without a rebind.
                if (model.getIs_sub_() == 0) {
                    DefaultAlertDialog.buildDefaultAlert(context, model.getDef_name_(), "预览模板", "使用模板",new DefaultAlertDialog.ButtonListener(){
                        @Override public void onPositive(String text) {
                            // The preview opens the form preview page with the open id, the form
                            // id and the Uri-encoded name; both dialog variants build this same
                            // intent.
                            context.startActivity(WebViewContainerActivity.getStartIntent(context,
                                    model.getDef_name_(),
                                    UrlConfig.fileUrl("anon/h5/form/form/preView?openId=" + AppEnvironment.getInstance().getOpenId() + "&formid=" + model.getId_() +
                                            "&formname=" + Uri.encode(model.getDef_name_())),
                                    false, true, false));
                        }

                        @Override public void onNegative() {
                            // Only users with create-or-manage authority can change the
                            // subscription. Everyone else gets a toast telling them to ask the
                            // team admin, and no request is sent.
                            if (AppEnvironment.getCurrentUser().isHasCreateOrManagerAuthority()) {
                                ((BaseActivity)context).showProgress();
                                // The arguments are the organization id, the form id, the
                                // template's nature value, and 1 to subscribe; the stop branch
                                // sends 0 in the last place.
                                api.subscribeFormDef(AppEnvironment.getCurrentUser().getMrOrg().getId_(),
                                        model.getId_(),
                                        model.getNature_(),
                                        1).subscribe(new RxObserver() {
                                    // Reached only through onNext below, which casts each emission
                                    // to BaseParser before calling this method.
                                    public void onParsed(BaseParser parser) {
                                        super.onNext(parser);
                                        ((BaseActivity)context).dismissProgress();
                                        // Both outcomes toast the server message; only a success
                                        // broadcasts the change and updates the model.
                                        if (parser.isSuccess()) {
                                            AppUtils.showToast(context, parser.getBaseRetrofitBean().getMsg());
                                            // These events notify EventBus subscribers. The holder
                                            // does not rebind itself, so img_other keeps its old
                                            // visibility until the row is bound again.
                                            EventBus.getDefault().post(new TempletChangeEvent());
                                            EventBus.getDefault().post(new ActionEvent(ActionEvent.Action.REFRESH));
                                            // Marking the model subscribed sends the next click
                                            // into the stop branch.
                                            model.setIs_sub_(1);
                                        } else {
                                            AppUtils.showToast(context, parser.getBaseRetrofitBean().getMsg());
                                        }
                                    }

                                    @Override public void onError(Throwable e) {
                                        // On error there is no toast; only the progress is
                                        // dismissed, after RxObserver's own error handling.
                                        super.onError(e);
                                        ((BaseActivity)context).dismissProgress();
                                    }

                                    @Override public void onNext(Object o) {
                                        // Every emission must be a BaseParser; any other type
                                        // throws ClassCastException here.
                                        onParsed((BaseParser) o);
                                    }
                                });
                            }else{
                                AppUtils.showToast(context, "请联系团队管理员对模板状态进行修改");
                            }
                        }
                    }).show();
                } else {
                    // Mirrors the use dialog: the preview is the same, and the negative callback
                    // sends 0 and sets is_sub_ back to 0 on success.
                    DefaultAlertDialog.buildDefaultAlert(context, model.getDef_name_(), "预览模板", "停用模板",new DefaultAlertDialog.ButtonListener(){
                        @Override public void onPositive(String text) {
                            context.startActivity(WebViewContainerActivity.getStartIntent(context,
                                    model.getDef_name_(),
                                    UrlConfig.fileUrl("anon/h5/form/form/preView?openId=" + AppEnvironment.getInstance().getOpenId() + "&formid=" + model.getId_() +
                                            "&formname=" + Uri.encode(model.getDef_name_())),
                                    false, true, false));
                        }

                        @Override public void onNegative() {
                            if (AppEnvironment.getCurrentUser().isHasCreateOrManagerAuthority()) {
                                ((BaseActivity)context).showProgress();
                                // Same call as in the subscribe branch, except that the last
                                // argument is 0.
                                api.subscribeFormDef(AppEnvironment.getCurrentUser().getMrOrg().getId_(),
                                        model.getId_(),
                                        model.getNature_(),
                                        0).subscribe(new RxObserver() {
                                    public void onParsed(BaseParser parser) {
                                        super.onNext(parser);
                                       ((BaseActivity)context).dismissProgress();
                                        if (parser.isSuccess()) {
                                            AppUtils.showToast(context, parser.getBaseRetrofitBean().getMsg());
                                            EventBus.getDefault().post(new TempletChangeEvent());
                                            EventBus.getDefault().post(new ActionEvent(ActionEvent.Action.REFRESH));
                                            // Resetting to 0 gives the row the use dialog again on
                                            // its next click.
                                            model.setIs_sub_(0);
                                        } else {
                                            AppUtils.showToast(context, parser.getBaseRetrofitBean().getMsg());
                                        }
                                    }

                                    @Override public void onError(Throwable e) {
                                        super.onError(e);
                                       ((BaseActivity)context).dismissProgress();
                                    }

                                    @Override public void onNext(Object o) {
                                        onParsed((BaseParser) o);
                                    }
                                });
                            }else{
                                AppUtils.showToast(context, "请联系团队管理员对模板状态进行修改");
                            }
                        }
                    }).show();
                }
            });
        }
    }
}
