package com.telbelix.view.board.adapter;

import de.greenrobot.event.EventBus;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telbelix.api.OrgMemberApi;
import com.telbelix.holder.ErrandStatusParams;
import com.telbelix.holder.ErrandTypeParams;
import com.telbelix.model.WaitDealBean;
import com.telbelix.view.board.WaitDealActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.user.EditMemberInfoActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;

import java.util.List;

/**
 * Binds WaitDealBean rows into WaitDealHolder. mode picks the row actions: 0 offers agree/refuse
 * on a join request, any other value offers resend/cancel of an invitation. showButtons picks
 * whether the action bar or the time label is shown.
 */
public class WaitDealAdapter extends BaseQuickAdapter {

    int mode;
    boolean showButtons = true;

    public WaitDealAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    protected void bindHolder(WaitDealHolder holder, WaitDealBean wdBean) {
        holder.init(wdBean,mode);
    }

    public void setShowButtons(boolean show) {
        showButtons = show;
    }

    /**
     * Item and holder are cast unchecked, so the data list must hold only WaitDealBean and the
     * holders must be WaitDealHolder instances.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindHolder((WaitDealHolder) holder,(WaitDealBean) item);
    }

    class WaitDealHolder extends BaseViewHolder {

        OrgMemberApi api = RFUtil.initApi(OrgMemberApi.class, false);

        @BindView(R.id.member_img)
        RoundedImageView img;
        @BindView(R.id.member_name)
        TextView name;
        @BindView(R.id.member_position)
        TextView position;
        @BindView(com.evroren.rxutil.R.id.time)
        TextView time;

        @BindView(R.id.linear_btn)
        LinearLayout btn;
        @BindView(R.id.tv_agree)
        TextView agree;
        @BindView(R.id.tv_cancel)
        TextView cancel;
        WaitDealActivity context;

        /**
         * The view's context must be a WaitDealActivity, because progress, lifecycle binding and
         * dialogs all go through it.
         */
        public WaitDealHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            context = (WaitDealActivity) view.getContext();
        }

        /**
         * Holders are reused, so every bind sets text, listeners and visibility in both branches.
         * Leaving one unset would carry over the previous row's state.
         */
        public void init(WaitDealBean bean, int mode) {
            ImageUtils.displayImage(img, UrlConfig.resolveStaticUrl(bean.getHead_pic_()), ImageUtils.getHeadOptions());
            name.setText(bean.getMem_name_());
            // Falls back to the phone number when no position text is set.
            position.setText(TextUtils.isEmpty(bean.getZhiwei_()) ? bean.getPhone_() : bean.getZhiwei_());
            if (mode == 0) {
                agree.setText("同意");
                agree.setOnClickListener(v->showDialog(bean, true));
                cancel.setText("拒绝");
                cancel.setOnClickListener(v->showDialog(bean, false));
            } else {
                agree.setText("再次邀请");
                agree.setOnClickListener(v->invite(bean));
                cancel.setText("取消");
                cancel.setOnClickListener(v->cancel(bean));
            }
            // The action bar and the time label are mutually exclusive.
            if (showButtons) {
                btn.setVisibility(View.VISIBLE);
                time.setVisibility(View.GONE);
            } else {
                btn.setVisibility(View.GONE);
                time.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Asks for confirmation before any server call. The negative button only dismisses.
         */
        private void showDialog(WaitDealBean bean,boolean isAgree) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(isAgree ? "确定同意其加入" : "确定拒绝其加入");
            builder.setPositiveButton("确定", (di,i)->{
                if (isAgree) {
                    agree(bean);
                } else {
                    // A refusal needs only the user id, so only that is passed.
                    refuse(bean.getUserid());
                }
                di.dismiss();
            });
            builder.setNegativeButton("取消", (di,i)->{
                di.dismiss();
            });
            builder.create().show();
        }

        /**
         * All four requests share one shape. Progress is shown before the call and dismissed in
         * both onNext and onError, so it does not stay up after a failure. Results are bound to
         * the activity's lifecycle.
         */
        private void cancel(WaitDealBean bean) {
            context.showProgress();
            // The organisation id comes from the current user's org. The invitation is identified
            // by user id.
            api.cancelInvite(AppEnvironment.getCurrentUser().getMrOrg().getId_(), bean.getUserid())
                    .compose(context.bindToLifecycle()).subscribe(new RxObserver<BaseParser>() {
                @Override
                public void onNext(BaseParser response) {
                    super.onNext(response);
                    context.dismissProgress();
                    if (response.isSuccess()) {
                        AppUtils.showToast(context, response.getBaseRetrofitBean().getMsg());
                        // Cancel and refuse post both events, while invite and agree post only
                        // ErrandTypeParams.
                        EventBus.getDefault().post(new ErrandStatusParams());
                        EventBus.getDefault().post(new ErrandTypeParams());
                    } else {
                        AppUtils.showMessage(context, response.getBaseRetrofitBean().getMsg());
                    }
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    context.dismissProgress();
                }
            });
        }

        private void invite(WaitDealBean bean) {
            context.showProgress();
            // Resending is keyed by phone number, not user id.
            api.resendInvite(AppEnvironment.getCurrentUser().getMrOrg().getId_(), bean.getPhone_())
                    .compose(context.bindToLifecycle()).subscribe(new RxObserver<BaseParser>() {
                @Override
                public void onNext(BaseParser response) {
                    super.onNext(response);
                    context.dismissProgress();
                    if (response.isSuccess()) {
                        EventBus.getDefault().post(new ErrandTypeParams());
                        AppUtils.showToast(context,response.getBaseRetrofitBean().getMsg());
                        // Switches only this row to the time label. The next bind of this holder
                        // restores the state from showButtons.
                        btn.setVisibility(View.GONE);
                        time.setVisibility(View.VISIBLE);
                    } else {
                        AppUtils.showMessage(context,response.getBaseRetrofitBean().getMsg());
                    }
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    context.dismissProgress();
                }
            });
        }

        private void agree(WaitDealBean bean) {
            context.showProgress();
            api.approveJoin(AppEnvironment.getCurrentUser().getMrOrg().getId_(), bean.getUserid()).compose(context.bindToLifecycle()).subscribe(new RxObserver<BaseParser>() {
                @Override
                public void onNext(BaseParser response) {
                    super.onNext(response);
                    context.dismissProgress();
                    if (response.isSuccess()) {
                        AppUtils.showToast(context,response.getBaseRetrofitBean().getMsg());
                        // After approval, the member info screen opens, seeded with picture, name
                        // and user id.
                        context.startActivity(EditMemberInfoActivity.buildIntent(context,bean.getHead_pic_(),bean.getMem_name_(),bean.getUserid()));
                        EventBus.getDefault().post(new ErrandTypeParams());
                    } else {
                        AppUtils.showMessage(context,response.getBaseRetrofitBean().getMsg());
                    }
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    context.dismissProgress();
                }
            });
        }

        private void refuse(String id) {
            context.showProgress();
            api.refuseJoin(AppEnvironment.getCurrentUser().getMrOrg().getId_(), id)
                    .compose(context.bindToLifecycle()).subscribe(new RxObserver<BaseParser>() {
                @Override
                public void onNext(BaseParser response) {
                    super.onNext(response);
                    context.dismissProgress();
                    if (response.isSuccess()) {
                        AppUtils.showToast(context,response.getBaseRetrofitBean().getMsg());
                        EventBus.getDefault().post(new ErrandStatusParams());
                        EventBus.getDefault().post(new ErrandTypeParams());
                    } else {
                        AppUtils.showMessage(context,response.getBaseRetrofitBean().getMsg());
                    }
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    context.dismissProgress();
                }
            });
        }

    }

}
