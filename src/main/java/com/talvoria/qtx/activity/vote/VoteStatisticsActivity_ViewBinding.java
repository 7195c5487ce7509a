/*
 * Binds the activity's list widget after the base class binds its own views, and clears that field
 * on unbind; findRequiredViewAsType fails if R.id.lv_vote_statistics is absent or is not a
 * CusListviewData.
 */
package com.talvoria.qtx.activity.vote;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class VoteStatisticsActivity_ViewBinding<T extends VoteStatisticsActivity> extends BaseActivity_ViewBinding<T> {
    public VoteStatisticsActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.cusListviewData = Utils.findRequiredViewAsType(source, R.id.lv_vote_statistics,
                "field 'cusListviewData'", CusListviewData.class);
    }

    @Override
    public void unbind() {
        // target is read before super.unbind() so it is still at hand for clearing the field
        // afterwards.
        T target = this.target;

        super.unbind();

        target.cusListviewData = null;
    }
}
