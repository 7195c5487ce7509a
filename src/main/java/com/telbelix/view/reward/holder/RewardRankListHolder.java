/*
 * Binds a ranking row from a RewardListRankFormBean in one of two layouts. For item type 1, the
 * row shows a single entry in its base-named views, and tapping the row opens that member's
 * profile. Any other type is the first line, which holds three slots filled by showItem00,
 * showItem01 and showItem02. Each slot method looks up its own views into the shared fields, hands
 * them to showItem to write the avatar and text, and makes the avatar open the member's profile.
 */
package com.telbelix.view.reward.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseViewHolder;
import com.util.DensityUtils;
import com.telbelix.model.RewardListRankFormBean;
import com.telbelix.model.RewardListRankItem;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ImageUtils;

public final class RewardRankListHolder extends BaseViewHolder {
    /**
     * Shared by the three slot methods, each of which overwrites them with its own slot's views.
     * After a first-line bind they therefore refer to the views suffixed 2.
     */
    private ImageView head_icon;
    private TextView info;
    private TextView rank;
    private TextView time;
    private TextView title;

    public RewardRankListHolder(View view) {
        super(view);
    }

    public final ImageView getHead_icon$main_forReleaseRelease() {
        return this.head_icon;
    }

    public final void setHead_icon$main_forReleaseRelease(ImageView imageView) {
        this.head_icon = imageView;
    }

    public final TextView getInfo$main_forReleaseRelease() {
        return this.info;
    }

    public final void setInfo$main_forReleaseRelease(TextView textView) {
        this.info = textView;
    }

    public final TextView getRank$main_forReleaseRelease() {
        return this.rank;
    }

    public final void setRank$main_forReleaseRelease(TextView textView) {
        this.rank = textView;
    }

    public final TextView getTime$main_forReleaseRelease() {
        return this.time;
    }

    public final void setTime$main_forReleaseRelease(TextView textView) {
        this.time = textView;
    }

    public final TextView getTitle$main_forReleaseRelease() {
        return this.title;
    }

    public final void setTitle$main_forReleaseRelease(TextView textView) {
        this.title = textView;
    }

    public final void initView(final RewardListRankFormBean item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Type 1 is the single-entry row; 0 and any other value take the three-slot first-line
        // branch.
        if (item.getItemType() == 1) {
            showItem00(item.getRewardListRankItem01());
            // Tapping anywhere on the row opens the profile of entry 01. If that entry is null,
            // startForOpenId receives a null id.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String mem_id_;
                    RewardListRankItem rewardListRankItem01 = item.getRewardListRankItem01();
                    if (rewardListRankItem01 != null) {
                        mem_id_ = rewardListRankItem01.getMem_id_();
                    } else {
                        mem_id_ = null;
                    }
                    View view2 = itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
                    CompanyUserInfoActivity.startForOpenId(mem_id_, view2.getContext());
                }
            });
        } else {
            // Slot mapping: the base-named views get entry 02, the views suffixed 1 get entry 01,
            // and those suffixed 2 get entry 03.
            showItem00(item.getRewardListRankItem02());
            showItem01(item.getRewardListRankItem01());
            showItem02(item.getRewardListRankItem03());
            // Clears any row click, so in this layout only the avatars respond to taps.
            this.itemView.setOnClickListener(null);
        }
    }

    /**
     * Binds the base-named views (head_icon, info, tv_participateTime, title, tv_rank) to
     * rankItem, then makes the avatar open the member's profile. A null rankItem throws in
     * showItem as soon as any of these views is found.
     */
    public final void showItem00(final RewardListRankItem rankItem) {
        View view = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.head_icon = (ImageView) DensityUtils.findView(view, R.id.head_icon);
        view = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.info = (TextView) DensityUtils.findView(view, com.evroren.rxutil.R.id.info);
        view = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.time = (TextView) DensityUtils.findView(view, R.id.tv_participateTime);
        view = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.title = (TextView) DensityUtils.findView(view, com.evroren.rxutil.R.id.title);
        view = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.rank = (TextView) DensityUtils.findView(view, R.id.tv_rank);
        showItem(rankItem, this.head_icon, this.info, this.time, this.title, this.rank);
        ImageView imageView = this.head_icon;
        if (imageView != null) {
            // The click reads the rankItem captured at bind time, so it opens the member shown
            // when this slot was last bound.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String mem_id_;
                    RewardListRankItem rewardListRankItem00 = rankItem;
                    if (rewardListRankItem00 != null) {
                        mem_id_ = rewardListRankItem00.getMem_id_();
                    } else {
                        mem_id_ = null;
                    }
                    View view2 = itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
                    CompanyUserInfoActivity.startForOpenId(mem_id_, view2.getContext());
                }
            });
        }
    }

    /**
     * Same steps as showItem00, but on the views whose ids end in 1.
     */
    public final void showItem01(final RewardListRankItem rankItem) {
        View view = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.head_icon = (ImageView) DensityUtils.findView(view, R.id.head_icon1);
        view = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.info = (TextView) DensityUtils.findView(view, R.id.info1);
        view = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.time = (TextView) DensityUtils.findView(view, R.id.tv_participateTime1);
        view = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.title = (TextView) DensityUtils.findView(view, R.id.title1);
        view = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.rank = (TextView) DensityUtils.findView(view, R.id.tv_rank1);
        showItem(rankItem, this.head_icon, this.info, this.time, this.title, this.rank);
        ImageView imageView = this.head_icon;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String mem_id_;
                    RewardListRankItem rewardListRankItem00 = rankItem;
                    if (rewardListRankItem00 != null) {
                        mem_id_ = rewardListRankItem00.getMem_id_();
                    } else {
                        mem_id_ = null;
                    }
                    View view2 = itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
                    CompanyUserInfoActivity.startForOpenId(mem_id_, view2.getContext());
                }
            });
        }
    }

    /**
     * Same steps as showItem00, but on the views whose ids end in 2.
     */
    public final void showItem02(final RewardListRankItem rankItem) {
        View view = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.head_icon = (ImageView) DensityUtils.findView(view, R.id.head_icon2);
        view = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.info = (TextView) DensityUtils.findView(view, R.id.info2);
        view = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.time = (TextView) DensityUtils.findView(view, R.id.tv_participateTime2);
        view = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.title = (TextView) DensityUtils.findView(view, R.id.title2);
        view = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        this.rank = (TextView) DensityUtils.findView(view, R.id.tv_rank2);
        showItem(rankItem, this.head_icon, this.info, this.time, this.title, this.rank);
        ImageView imageView = this.head_icon;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String mem_id_;
                    RewardListRankItem rewardListRankItem00 = rankItem;
                    if (rewardListRankItem00 != null) {
                        mem_id_ = rewardListRankItem00.getMem_id_();
                    } else {
                        mem_id_ = null;
                    }
                    View view2 = itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
                    CompanyUserInfoActivity.startForOpenId(mem_id_, view2.getContext());
                }
            });
        }
    }

    /**
     * Every caller passes (avatar, info view, time view, title view, rank view). So tv gets the
     * department name, tv2 the count label, the parameter called info the member name, and rank
     * the rank text. Each view is written only when non-null, and rankItem must be non-null as
     * soon as any view is present.
     */
    public final void showItem(RewardListRankItem rankItem, ImageView imageView, TextView tv, TextView tv2, TextView info, TextView rank) {
        if (imageView != null) {
            if (rankItem == null) {
                Intrinsics.throwNpe();
            }
            ImageUtils.displayImage(imageView, UrlConfig.resolveStaticUrl(rankItem.getHead_pic_()), ImageUtils.getHeadOptions());
        }
        if (info != null) {
            if (rankItem == null) {
                Intrinsics.throwNpe();
            }
            info.setText(rankItem.getMem_name_());
        }
        if (tv != null) {
            if (rankItem == null) {
                Intrinsics.throwNpe();
            }
            tv.setText(rankItem.getDept_name_());
        }
        if (tv2 != null) {
            if (rankItem == null) {
                Intrinsics.throwNpe();
            }
            Integer flag = rankItem.getFlag();
            StringBuilder stringBuilder;
            String obj;
            // A null or non-zero flag yields the win-count label; only flag 0 yields the
            // participation-count label. For example, flag 0 with times 3 gives the participation
            // prefix, then 3, then the count suffix.
            if (flag == null || flag.intValue() != 0) {
                stringBuilder = new StringBuilder();
                obj = stringBuilder.append("中标").append(rankItem.getTimes()).append('次').toString();
            } else {
                stringBuilder = new StringBuilder();
                obj = stringBuilder.append("参与").append(rankItem.getTimes()).append('次').toString();
            }
            tv2.setText(obj);
        }
        if (rank != null) {
            if (rankItem == null) {
                Intrinsics.throwNpe();
            }
            rank.setText(rankItem.getRank_());
        }
    }
}
