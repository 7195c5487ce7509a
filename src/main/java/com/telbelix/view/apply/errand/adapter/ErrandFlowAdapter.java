/*
 * Renders an approval flow as a list of ProcNodeData rows. Each row uses one of five layouts,
 * chosen by the item's type: 1 a header, 2 a node title, 3 an "and" member, 4 an "or" group of up
 * to four members, and 5 a single member. The adapter supplies its own ViewHolder, whose
 * constructor binds whichever views that layout contains, and convert hands each item to
 * ViewHolder.init. init branches on the item type, and each branch may only touch views present in
 * that type's layout, since absent ones are null. Status codes pick the colour of a round status
 * dot and decide whether comment and finish time are shown.
 */
package com.telbelix.view.apply.errand.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telbelix.model.ProcNodeData;
import com.telbelix.view.apply.errand.FlowHistoryActivity;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.widget.ODRelativeLayout;

import java.util.List;

public class ErrandFlowAdapter extends BaseMultiItemQuickAdapter {
    /**
     * These type numbers must match what ProcNodeData.getItemType returns, because init branches
     * on the same values.
     */
    public ErrandFlowAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_flow_new_title);
        addItemType(2, R.layout.item_flow_new_sub_title);
        addItemType(3, R.layout.item_flow_new_and);
        addItemType(4, R.layout.item_flow_new_or);
        addItemType(5, R.layout.item_flow_new_single);
    }

    /**
     * Returning this subclass makes every row holder a ViewHolder, which the cast in convert
     * depends on.
     */
    @Override
    protected ViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected void bindNode(ViewHolder vh, ProcNodeData item) {
        vh.init(item);
    }

    /**
     * The data list must contain only ProcNodeData, and every holder must come from
     * createBaseViewHolder, or these casts throw ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNode((ViewHolder) helper, (ProcNodeData) item);
    }

    public static class ViewHolder extends BaseViewHolder {

        /**
         * Taken from the row view and used by the click listeners to start activities.
         */
        Context context;
        /**
         * Every bound field is nullable because each of the five layouts holds only some of these
         * ids. A field missing from the current layout stays null.
         */
        @Nullable @BindView(R.id.odrl_bg)
        ODRelativeLayout odrlBg;
        @Nullable @BindView(R.id.head_icon)
        RoundedImageView headIcon;
        @Nullable @BindView(R.id.tv_name)
        TextView tvName;
        @Nullable @BindView(R.id.tv_status)
        TextView tvStatus;
        @Nullable @BindView(R.id.tv_time)
        TextView tvTime;
        @Nullable @BindView(R.id.ll_content)
        LinearLayout llContent;
        @Nullable @BindView(R.id.v_status)
        View vStatus;
        @Nullable @BindView(R.id.tv_title)
        TextView tvTitle;
        @Nullable @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;
        @Nullable @BindView(R.id.head_icon_1)
        RoundedImageView headIcon1;
        @Nullable @BindView(R.id.tv_name_1)
        TextView tvName1;
        @Nullable @BindView(R.id.ll_mem_1)
        LinearLayout llMem1;
        @Nullable @BindView(R.id.head_icon_2)
        RoundedImageView headIcon2;
        @Nullable @BindView(R.id.tv_name_2)
        TextView tvName2;
        @Nullable @BindView(R.id.ll_mem_2)
        LinearLayout llMem2;
        @Nullable @BindView(R.id.head_icon_3)
        RoundedImageView headIcon3;
        @Nullable @BindView(R.id.tv_name_3)
        TextView tvName3;
        @Nullable @BindView(R.id.ll_mem_3)
        LinearLayout llMem3;
        @Nullable @BindView(R.id.head_icon_4)
        RoundedImageView headIcon4;
        @Nullable @BindView(R.id.tv_name_4)
        TextView tvName4;
        @Nullable @BindView(R.id.ll_mem_4)
        LinearLayout llMem4;

        public ViewHolder(View view) {
            super(view);
            context = view.getContext();

            ButterKnife.bind(this, view);
        }

        /**
         * Builds an oval fill for the status dot. When index is not -1, status 2 or 3 is drawn
         * grey; red (2) and orange (3) appear only when index is -1. Status 1 is green whatever
         * the index. Any other status, such as 0, gets a white fill with a 2dp light-grey ring.
         * Example: index 2 with status 2 gives grey, while index -1 with status 2 gives red.
         */
        public GradientDrawable getGradientDrawable(final ProcNodeData data) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            if (data.getIndex() != -1 && (2 == data.getStatus() || 3 == data.getStatus())) {
                gradientDrawable.setColor(Color.parseColor("#b6b6b6"));
            } else if (1 == data.getStatus()) {
                gradientDrawable.setColor(Color.parseColor("#5de15a"));
            } else if (2 == data.getStatus()) {
                gradientDrawable.setColor(Color.parseColor("#F52430"));
            } else if (3 == data.getStatus()) {
                gradientDrawable.setColor(Color.parseColor("#FBA913"));
            } else {
                gradientDrawable.setColor(Color.WHITE);
                gradientDrawable.setStroke(AppUtils.dpToPx(2.0F), Color.parseColor("#ebebeb"));
            }

            return gradientDrawable;
        }

        /**
         * odrlBg is used without a null check, so every row layout must contain it. Its lines are
         * cleared before this item's lines are added, so a recycled row never keeps the previous
         * item's lines. An empty line list leaves it with none.
         */
        public void init(final ProcNodeData data) {
            odrlBg.clearLines();
            if (!AppUtils.isEmpty(data.getLines())) {
                odrlBg.addLines(data.getLines());
            }

            if (data.getItemType() == 1) {//头部
                // Tapping a header row opens the flow history for this item.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FlowHistoryActivity.start(context,data);
                    }
                });

                GradientDrawable gradientDrawable = getGradientDrawable(data);
                ViewCompat.setBackground(vStatus, gradientDrawable);
                // The title is built from the index and member name. For status 2 or 3 a coloured
                // status word is appended; for any other status the text ends after the name.
                tvTitle.setText("流程第" + data.getIndex() + "次提交被 " + data.getMemName() + " ");

                //拒绝终止
                SpannableStringBuilder span = null;
                if (data.getStatus() == 2) {
                    String status = "拒绝";
                    span = new SpannableStringBuilder("拒绝");
                    ForegroundColorSpan statusSpan = new ForegroundColorSpan(Color.parseColor("#fe4040"));
                    // The span covers exactly the appended word, its length taken from status.
                    span.setSpan(statusSpan, 0, status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (data.getStatus() == 3) {
                    String status = "终止";
                    span = new SpannableStringBuilder("终止");
                    ForegroundColorSpan statusSpan = new ForegroundColorSpan(Color.parseColor("#FBA913"));
                    span.setSpan(statusSpan, 0, status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (span != null) {
                    tvTitle.append(span);
                }
            } else if (data.getItemType() == 2) {//节点标题
                // executionWay "1" is explained as every approver having to approve. Any other
                // value, including null, is explained as one approval being enough.
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String executionWay = data.getExecutionWay();
                        if ("1".equals(executionWay)) {
                            AppUtils.showToast(v.getContext(), "流程说明:全部审批方可通过");
                        } else {
                            AppUtils.showToast(v.getContext(), "流程说明:一人审批即可通过");
                        }
                    }
                });

                GradientDrawable gradientDrawable = getGradientDrawable(data);
                ViewCompat.setBackground(vStatus, gradientDrawable);

                tvTitle.setText(data.getNodeName());
                // The subtitle is emptied and hidden first because a recycled holder can still
                // show the previous node's text. It reappears only when nodeInfo is non-empty.
                tvSubTitle.setText("");
                tvSubTitle.setVisibility(View.GONE);

                String s = data.getNodeInfo();
                if (!TextUtils.isEmpty(s)) {
                    tvSubTitle.setLineSpacing(4, 1);
                    // Only the first CRLF-separated line is styled dark and small. Example:
                    // "Dept\r\nTwo days" gives value[0] "Dept", which is appended styled. Then the
                    // substring from index 4, "\r\nTwo days", is appended plain, so the line break
                    // survives.
                    String[] value = s.split("\r\n");

                    SpannableStringBuilder builder = new SpannableStringBuilder(value[0]);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#343434"));
                    builder.setSpan(span, 0, value[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The true flag makes 10 a size in density-independent pixels rather than raw
                    // pixels.
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
                    builder.setSpan(sizeSpan, 0, value[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tvSubTitle.append(builder);
                    tvSubTitle.setVisibility(View.VISIBLE);

                    // Only the leading first line is removed; the rest is kept as it is.
                    s = s.substring(value[0].length());
                    tvSubTitle.append(s);
                }
            } else if (data.getItemType() == 5) { //单个人
                // Single-member row: shows the name and the avatar loaded from the resolved static
                // URL, and a tap on the avatar opens that member's profile by openId.
                tvName.setText(data.getMemName());

                ImageUtils.displayImage(headIcon, UrlConfig.resolveStaticUrl(data.getHeadPic()));
                headIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CompanyUserInfoActivity.startForOpenId(data.getOpenId(), context);
                    }
                });

                tvStatus.setText(data.getComment());
                // The comment shows only when the status is non-zero and the comment is non-empty.
                // The finish time is hidden on status 0 or when it is empty. Both texts are set
                // even when hidden, so a recycled row cannot reveal an older value.
                tvStatus.setVisibility(data.getStatus()!=0&&!TextUtils.isEmpty(data.getComment())?View.VISIBLE:View.GONE);
                tvTime.setText(data.getFinishTime());
                tvTime.setVisibility(data.getStatus() == 0 || TextUtils.isEmpty(data.getFinishTime()) ? View.GONE : View.VISIBLE);

            } else if (data.getItemType() == 3) {//"和"多级人员
                // Same as the single-member row, except that the status dot is coloured as well.
                GradientDrawable gradientDrawable = getGradientDrawable(data);
                ViewCompat.setBackground(vStatus, gradientDrawable);

                tvName.setText(data.getMemName());

                tvStatus.setText(data.getComment());
                tvStatus.setVisibility(data.getStatus()!=0&&!TextUtils.isEmpty(data.getComment())?View.VISIBLE:View.GONE);
                tvTime.setText(data.getFinishTime());
                tvTime.setVisibility(data.getStatus() == 0 || TextUtils.isEmpty(data.getFinishTime()) ? View.GONE : View.VISIBLE);

                ImageUtils.displayImage(headIcon, UrlConfig.resolveStaticUrl(data.getHeadPic()));
                headIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CompanyUserInfoActivity.startForOpenId(data.getOpenId(), context);
                    }
                });
            } else if (data.getItemType() == 4) {//"或"多级人员
                // Slots two to four start INVISIBLE, so they keep their space, and each becomes
                // visible only when a member fills it. Slot one is made visible only when at least
                // one member exists. Members after the fourth have no slot and are not shown.
                llMem2.setVisibility(View.INVISIBLE);
                llMem3.setVisibility(View.INVISIBLE);
                llMem4.setVisibility(View.INVISIBLE);

                for (int i = 0; i < data.getMemberNodes().size(); i++) {
                    final ProcNodeData procNodeData = (ProcNodeData) data.getMemberNodes().get(i);
                    // Names of four or more characters wrap after the fourth character. From eight
                    // characters on, only three more are kept, followed by an ellipsis. Examples:
                    // "ABCDEFGHIJ" gives "ABCD\nEFG...", "ABCDEF" gives "ABCD\nEF", and "ABCD"
                    // gives "ABCD" plus an empty second line.
                    String memName = procNodeData.getMemName();
                    //名字过长时分两行显示
                    if (memName.length() >= 8) {
                        memName = memName.substring(0, 4) + "\n" + memName.substring(4, 7) + "...";
                    } else if (memName.length() >= 4) {
                        memName = memName.substring(0, 4) + "\n" + memName.substring(4);
                    }

                    // Each listener captures its own member, so every avatar opens the profile of
                    // the member shown in that slot.
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CompanyUserInfoActivity.startForOpenId(procNodeData.getOpenId(), context);
                        }
                    };
                    if (i == 0) {
                        llMem1.setVisibility(View.VISIBLE);
                        tvName1.setText(memName);

                        ImageUtils.displayImage(headIcon1, UrlConfig.resolveStaticUrl(procNodeData.getHeadPic()));
                        headIcon1.setOnClickListener(listener);
                    } else if (i == 1) {
                        llMem2.setVisibility(View.VISIBLE);
                        tvName2.setText(memName);

                        ImageUtils.displayImage(headIcon2, UrlConfig.resolveStaticUrl(procNodeData.getHeadPic()));
                        headIcon2.setOnClickListener(listener);
                    } else if (i == 2) {
                        llMem3.setVisibility(View.VISIBLE);
                        tvName3.setText(memName);

                        ImageUtils.displayImage(headIcon3, UrlConfig.resolveStaticUrl(procNodeData.getHeadPic()));
                        headIcon3.setOnClickListener(listener);
                    } else if (i == 3) {
                        llMem4.setVisibility(View.VISIBLE);
                        tvName4.setText(memName);

                        ImageUtils.displayImage(headIcon4, UrlConfig.resolveStaticUrl(procNodeData.getHeadPic()));
                        headIcon4.setOnClickListener(listener);
                    }
                }
            }
        }
    }

}
