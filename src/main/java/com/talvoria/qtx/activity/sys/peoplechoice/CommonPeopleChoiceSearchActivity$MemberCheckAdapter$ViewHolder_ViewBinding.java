/*
 * ButterKnife view binding for the search adapter's row ViewHolder. The constructor looks up four
 * views in an inflated row by id, checks their types and stores them in the holder's fields.
 * unbind clears those fields and drops the holder reference.
 */
package com.talvoria.qtx.activity.sys.peoplechoice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class CommonPeopleChoiceSearchActivity$MemberCheckAdapter$ViewHolder_ViewBinding<T extends CommonPeopleChoiceSearchActivity.MemberCheckAdapter.ViewHolder> implements Unbinder {
   protected T target;

   public CommonPeopleChoiceSearchActivity$MemberCheckAdapter$ViewHolder_ViewBinding(T target, View view) {
      this.target = target;
      target.tv_name = Utils.findRequiredViewAsType(view, R.id.contact_name, "field 'tv_name'", TextView.class);
      target.tv_position = Utils.findRequiredViewAsType(view, R.id.contact_position, "field 'tv_position'", TextView.class);
      target.img_contact = Utils.findRequiredViewAsType(view, R.id.contact_img, "field 'img_contact'", ImageView.class);
      target.cb_add_contact = Utils.findRequiredViewAsType(view, R.id.cb_add_contact, "field 'cb_add_contact'", CheckBox.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws instead of silently
      // doing nothing.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.tv_name = null;
         target.tv_position = null;
         target.img_contact = null;
         target.cb_add_contact = null;
         this.target = null;
      }
   }
}
