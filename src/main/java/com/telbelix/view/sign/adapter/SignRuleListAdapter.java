/*
 * Shows the rules a user can pick as the default sign rule, as one list that mixes three row
 * layouts. Each RuleItem picks its layout from which of its fields is set: a rule setting gives a
 * rule row, a time setting gives a time row, and neither gives a no-rule row. convert passes each
 * row to ViewHolder.initContent, which fills the row's text. It then ticks the row's checkbox when
 * the item's rule id equals the presenter's default rule id.
 */
package com.telbelix.view.sign.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telbelix.model.ScheduleInfo;
import com.telbelix.model.SignRuleForSettingDefault;
import com.telbelix.model.TimeSettingsItem;
import com.telbelix.sign.presenter.SetDefaultSignRulePresenter;
import com.talvoria.qtx.activity.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public final class SignRuleListAdapter extends BaseMultiItemQuickAdapter<SignRuleListAdapter.RuleItem, SignRuleListAdapter.ViewHolder> {

    @NotNull
    private SetDefaultSignRulePresenter presenter;

    @NotNull
    public final SetDefaultSignRulePresenter getPresenter() {
        return presenter;
    }

    /**
     * The three registered type ids must equal the values RuleItem.getItemType returns, or a row
     * gets no layout.
     */
    public SignRuleListAdapter(@NotNull List<RuleItem> data,
            @NotNull SetDefaultSignRulePresenter presenter) {
        super(data);
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(presenter, "p");
        this.presenter = presenter;
        addItemType(RuleItem.TYPES.getTypeNoRule(), R.layout.item_sign_set_default_norule);
        addItemType(RuleItem.TYPES.getTypeRule(), R.layout.item_sign_set_default_rule);
        addItemType(RuleItem.TYPES.getTypeRuleTime(), R.layout.item_sign_set_default_rule_time);
    }

    /**
     * A null holder is skipped without error. A null item with a non-null holder throws
     * NullPointerException.
     */
    protected void convertItem(ViewHolder holder, RuleItem item) {
        if (holder != null) {
            if (item == null) {
                throw new NullPointerException();
            } else {
                holder.initContent(item);
            }
        }
    }

    @Override
    public void convert(ViewHolder holder, RuleItem item) {
        this.convertItem(holder, item);
    }

    public static final class RuleItem implements MultiItemEntity {

        @Nullable
        private SignRuleForSettingDefault ruleSetting;

        @Nullable
        private TimeSettingsItem timeSettingItem;

        @Nullable
        private ScheduleInfo scheduleInfo;

        private static final int TYPE_NO_RULE = 0;
        private static final int TYPE_RULE = 1;
        private static final int TYPE_RULE_TIME = 2;

        public static final class ItemTypes {
            public final int getTypeNoRule() {
                return TYPE_NO_RULE;
            }
            public final int getTypeRule() {
                return TYPE_RULE;
            }
            public final int getTypeRuleTime() {
                return TYPE_RULE_TIME;
            }
        }

        public RuleItem() {}

        /**
         * Passing null here gives an item of the no-rule type.
         */
        public RuleItem(@Nullable SignRuleForSettingDefault ruleSetting) {
            this.ruleSetting = ruleSetting;
        }

        public RuleItem(@NotNull ScheduleInfo schduleInfoParam,
                @NotNull TimeSettingsItem timeSettingItemParam) {
            Intrinsics.checkParameterIsNotNull(schduleInfoParam, "schduleInfoParam");
            Intrinsics.checkParameterIsNotNull(timeSettingItemParam, "timeSettingItemParam");
            this.scheduleInfo = schduleInfoParam;
            this.timeSettingItem = timeSettingItemParam;
        }

        @NotNull
        public static final ItemTypes TYPES = new ItemTypes();

        @Nullable
        public final SignRuleForSettingDefault getRuleSetting() {
            return this.ruleSetting;
        }

        /**
         * Intrinsics.areEqual treats two nulls as equal. So when the default rule id is null,
         * every item without a rule setting (time and no-rule rows) matches and gets its checkbox
         * ticked.
         */
        public final boolean matchesRuleId(@Nullable String ruleId) {
            return Intrinsics.areEqual(ruleId,
                    this.ruleSetting != null ? this.ruleSetting.getRuleId() : null);
        }

        @Nullable
        public final TimeSettingsItem getTimeSetting() {
            return this.timeSettingItem;
        }

        /**
         * The rule setting takes precedence, so an item with both fields set renders as a rule
         * row. The schedule info plays no part in choosing the type.
         */
        @Override
        public int getItemType() {
            return this.ruleSetting != null ? TYPE_RULE :
                    this.timeSettingItem != null ? TYPE_RULE_TIME : TYPE_NO_RULE;
        }


    }

    public final class ViewHolder extends BaseViewHolder {
        /**
         * Lazy delegates find each view on first getValue and keep the result for the holder's
         * life.
         */
        private final Lazy<TextView> tvStBtn$delegate;
        private final Lazy<CheckBox> cbCheck$delegate;

        public void initContent(@NotNull RuleItem item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            if (item.getItemType() == RuleItem.TYPES.getTypeRule()) {
                TextView nameView = this.tvStBtn$delegate.getValue();
                SignRuleForSettingDefault ruleSetting = item.getRuleSetting();
                nameView.setText(ruleSetting != null ? ruleSetting.getName() : null);
            } else if (item.getItemType() == RuleItem.TYPES.getTypeRuleTime()) {
                // The times are millisecond offsets from midnight, so formatting in GMT prints
                // them as clock times without a local zone shift.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                TimeSettingsItem timeSetting = item.getTimeSetting();
                if (timeSetting == null) {
                    throw new NullPointerException();
                }

                // drop a full day from start times beyond 24 hours
                int st = timeSetting.getSt() > 86400000 ? timeSetting.getSt() - 86400000 : timeSetting.getSt();
                // format receives the int boxed as a Number, which DateFormat takes as epoch
                // milliseconds. For example, st = 90,000,000 becomes 3,600,000 and prints "01:00".
                String sStr = simpleDateFormat.format(st);
                timeSetting = item.getTimeSetting();
                if (timeSetting == null) {
                    throw new NullPointerException();
                }

                // The end time is not reduced, but HH:mm wraps past a day: 93,600,000 prints
                // "02:00".
                String eStr = simpleDateFormat.format(timeSetting.getEt());
                TextView textView = (TextView)this.itemView.findViewById(R.id.tv_start_datetime);
                Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_start_datetime");
                textView.setText(sStr);
                textView = (TextView)this.itemView.findViewById(R.id.tv_start_datetime_desc);
                Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_start_datetime_desc");
                TimeSettingsItem beforeSetting = item.getTimeSetting();
                String desc = null;
                int m;
                if (beforeSetting != null) {
                    // The value is milliseconds, converted to whole minutes. Below 60 minutes the
                    // text shows minutes; otherwise it shows hours, truncated: 5,400,000 ms is 90
                    // minutes, which shows as 1 hour.
                    m = beforeSetting.getBeforeSt() / 1000;
                    m /= 60;
                    desc = m < 60 ? "前" + m + "分钟" + "开始打卡" : "前" + m / 60 + "小时" + "开始打卡";
                }

                textView.setText(desc);
                textView = (TextView)this.itemView.findViewById(R.id.tv_end_datetime);
                Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_end_datetime");
                textView.setText(eStr);
                textView = (TextView)this.itemView.findViewById(R.id.tv_end_datetime_desc);
                Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.tv_end_datetime_desc");
                TimeSettingsItem afterSetting = item.getTimeSetting();
                // sStr is reused to hold the end description. It stays null, clearing the view,
                // when there is no time setting.
                sStr = null;
                if (afterSetting != null) {
                    m = afterSetting.getAfterEt() / 1000;
                    m /= 60;
                    desc = m < 60 ? "后" + m + "分钟" + "结束打卡" : "后" + m / 60 + "小时" + "结束打卡";
                    sStr = desc;
                }

                textView.setText(sStr);
            }

            // This runs for all three row types. A layout without cb_check yields a null view, and
            // the checkbox update is skipped.
            if (this.cbCheck$delegate != null) {
                CheckBox checkBox = this.cbCheck$delegate.getValue();
                if (checkBox != null) {
                    checkBox.setChecked(item.matchesRuleId(SignRuleListAdapter.this.getPresenter().getDefaultRuleId()));
                    return;
                }
            }

        }


        /**
         * The name view is only read for rule rows. On a layout without R.id.tv its cached value
         * is null.
         */
        public ViewHolder(View view) {
            super(view);
            this.tvStBtn$delegate = LazyKt.lazy((Function0)(new Function0<TextView>() {
                public TextView invoke() {
                    return this.create();
                }

                public TextView create() {
                    return (TextView)(ViewHolder.this.itemView.findViewById(R.id.tv));
                }
            }));
            this.cbCheck$delegate = LazyKt.lazy((Function0)(new Function0<CheckBox>() {
                public CheckBox invoke() {
                    return (CheckBox)(ViewHolder.this.itemView.findViewById(R.id.cb_check));
                }
            }));
        }
    }
}
