/*
 * Binds the recycler list of MeetingSummaryReadActivity by id on construction, failing if the
 * layout lacks it. unbind clears the field so the activity drops its reference to the view.
 */
package com.talvoria.qtx.activity.meeting;

import android.view.View;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class MeetingSummaryReadActivity_ViewBinding<T extends MeetingSummaryReadActivity> extends BaseActivity_ViewBinding<T> {
    public MeetingSummaryReadActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.cusRecyclerViewData = Utils.findRequiredViewAsType(source, R.id.cusRecyclerViewData, "field 'cusRecyclerViewData'", CusRecyclerViewData.class);
    }

    @Override
    public void unbind() {
        T target = (T) this.target;
        super.unbind();

        target.cusRecyclerViewData = null;
    }
}
