/*
 * Shows the destinations of an errand report as a list whose rows reflect each destination's
 * status: checked, unchecked or custom. Tapping a row opens the destination report screen. On a
 * checked row, the icon switches the destination to unchecked and redraws the row. On a custom
 * row, the icon asks for confirmation before removing the row. A removal is reported to the
 * presenter given to setCallback, which records the deleted id and reloads the detail, so
 * setCallback must be called before a custom row can be deleted.
 */
package com.telbelix.view.apply.errand.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelix.model.ErrandReportDestination;
import com.telbelix.presenter.errand.ErrandReportPresenter2;
import com.telbelix.view.apply.errand.AddErrandDestinatinReportActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;

import java.util.List;

public class ErrandReportRealLocationAdapter extends BaseQuickAdapter {

    /**
     * Used only when a custom destination is deleted.
     */
    private ErrandReportPresenter2 callback;

    public ErrandReportRealLocationAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public void setCallback(ErrandReportPresenter2 callback) {
        this.callback = callback;
    }

    protected void bindDestination(ViewHolder holder, ErrandReportDestination destination) {
        holder.init(destination);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Makes the list build this file's ViewHolder, so the cast in convert succeeds and the
        // @BindView fields get bound.
        return new ViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindDestination((ViewHolder) holder, (ErrandReportDestination) item);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.img_image)
        ImageView img_image;
        @BindView(R.id.img_uncheck)
        ImageView img_uncheck;
        @BindView(R.id.img_check)
        ImageView img_check;

        Context context;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Used to start activities, load drawables and show the delete dialog, which casts it
            // to Activity, so rows must be inflated from an Activity context.
            context = view.getContext();

        }

        public void init(ErrandReportDestination destination) {
            // Set on every bind, so a tap opens the screen for the destination this recycled row
            // currently shows.
            itemView.setOnClickListener(view -> {
                context.startActivity(AddErrandDestinatinReportActivity.createIntent(mContext, destination));
            });


            // Unchecked destinations hide their time, title and image; each branch sets visibility
            // both ways because the row may be reused from a destination in a different state.
            if (!TextUtils.isEmpty(destination.getSt_()) && !ErrandReportDestination.DestinatinStatus.STANDARD_UNCHECK.getVal().equals(destination.getStatus_())) {
                tv_time.setText(destination.getSt_() + " - " + destination.getEt_());
                tv_time.setVisibility(View.VISIBLE);
            } else {
                tv_time.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(destination.getContent_()) && !ErrandReportDestination.DestinatinStatus.STANDARD_UNCHECK.getVal().equals(destination.getStatus_())) {
                tv_title.setText(destination.getContent_());
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(destination.getFile_()) && !ErrandReportDestination.DestinatinStatus.STANDARD_UNCHECK.getVal().equals(destination.getStatus_())) {
                String url = UrlConfig.resolveStaticUrl(destination.getFile_());
                ImageUtils.displayImage(img_image, url);
                img_image.setVisibility(View.VISIBLE);
                // Resize the image to a 16:9 ratio once its width is known
                img_image.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        img_image.getViewTreeObserver().removeOnPreDrawListener(this);
                        int width = img_image.getMeasuredWidth();
                        ViewGroup.LayoutParams params = img_image.getLayoutParams();
                        // Integer division truncates before scaling: a measured width of 1080
                        // gives 1080 / 16 = 67, then 67 * 9 = 603 pixels high.
                        params.height = width / 16 * 9;
                        params.width = width;
                        img_image.setLayoutParams(params);
                        // The listener removes itself first so it runs once, and returning false
                        // cancels this frame so the next draw uses the new height.
                        return false;
                    }
                });
            } else {
                img_image.setVisibility(View.GONE);
            }

            // Blue is the default address colour; only the unchecked branch swaps it for grey.
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#338CFF"));
            if (ErrandReportDestination.DestinatinStatus.STANDARD_CHECKED.getVal().equals(destination.getStatus_())) {
                img_check.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.green_circle_checked));
                img_check.setVisibility(View.VISIBLE);
                img_uncheck.setVisibility(View.INVISIBLE);
                img_check.setOnClickListener(view -> {
                    //由已选 - >未选中
                    destination.setStatus_(ErrandReportDestination.DestinatinStatus.STANDARD_UNCHECK.getVal());
                    // Redrawing this row runs init again with the new status, which hides the
                    // time, title and image and greys the address.
                    notifyItemChanged(getLayoutPosition());
                });

                tvAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_errand_loc_choose, 0, 0, 0);
            } else if (ErrandReportDestination.DestinatinStatus.STANDARD_UNCHECK.getVal().equals(destination.getStatus_())) {
                img_check.setVisibility(View.INVISIBLE);
                img_uncheck.setVisibility(View.VISIBLE);
                span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_grey_normal));
                tvAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_errand_loc_choose_grey, 0, 0, 0);
            } else if (ErrandReportDestination.DestinatinStatus.CUSTUM.getVal().equals(destination.getStatus_())) {
                img_check.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.red_circle_delete));
                img_check.setVisibility(View.VISIBLE);
                img_uncheck.setVisibility(View.INVISIBLE);
                // The position is taken at bind time, so the delete uses the index the row had
                // when it was last bound.
                final int position = getLayoutPosition();
                img_check.setOnClickListener(view -> {
                    DefaultAlertDialog.buildDefaultAlert((Activity) context, "是否删除？", "删除", "保留",
                            new DefaultAlertDialog.ButtonListener() {
                                @Override
                                public void onPositive(String message) {
                                    // The id is read before remove() so that it still belongs to
                                    // this row's destination; the presenter is then asked to
                                    // reload the detail.
                                    callback.addDeletedAddr(((ErrandReportDestination) getData().get(position)).getId_());
                                    remove(position);
                                    callback.reloadDetail();
                                }

                                @Override
                                public void onNegative() {

                                }
                            }).show();
                });

                tvAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_errand_loc_choose, 0, 0, 0);
            }

            // The colour span and the underline both cover the whole address name.
            SpannableStringBuilder ssb = new SpannableStringBuilder(destination.getAddr_name_());
            ssb.setSpan(span,
                    0,
                    ssb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new UnderlineSpan(),
                    0,
                    ssb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAddress.setText(ssb);
        }
    }
}
