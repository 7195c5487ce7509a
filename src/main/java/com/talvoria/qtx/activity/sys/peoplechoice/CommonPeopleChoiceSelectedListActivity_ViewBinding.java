/*
 * Binds CommonPeopleChoiceSelectedListActivity's list and count label, and routes taps on the
 * right title text to its tv_common_right_text method. The lookups go through ButterKnife's
 * findRequiredViewAsType and findRequiredView, which fail at bind time if a view is missing. The
 * DebouncingOnClickListener drops a repeat tap made before the previous one has been handled, so
 * one burst of taps confirms only once. unbind clears the listener and the fields after the base
 * binding is released.
 */
package com.talvoria.qtx.activity.sys.peoplechoice;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class CommonPeopleChoiceSelectedListActivity_ViewBinding<T extends CommonPeopleChoiceSelectedListActivity> extends BaseActivity_ViewBinding<T> {
   /**
    * Kept so unbind can detach the click listener from the view.
    */
   private View rightTextView;

   public CommonPeopleChoiceSelectedListActivity_ViewBinding(final T target, View view) {
      super(target, view);
      target.lv_data = Utils.findRequiredViewAsType(view, 2131297044, "field 'lv_data'", CusRecyclerViewData.class);
      target.tv_selectedpeople = Utils.findRequiredViewAsType(view, 2131297854, "field 'tv_selectedpeople'", TextView.class);
      rightTextView = Utils.findRequiredView(view, R.id.tv_common_right_text, "method 'tv_common_right_text'");
      rightTextView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.tv_common_right_text();
         }
      });
   }

   @Override
   public void unbind() {
      CommonPeopleChoiceSelectedListActivity activity = (CommonPeopleChoiceSelectedListActivity)this.target;
      super.unbind();
      activity.lv_data = null;
      activity.tv_selectedpeople = null;
      rightTextView.setOnClickListener(null);
      rightTextView = null;
   }
}
