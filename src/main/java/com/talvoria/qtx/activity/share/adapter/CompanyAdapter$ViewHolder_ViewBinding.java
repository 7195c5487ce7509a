/*
 * Looks up the row's logo image and name text views inside an inflated item view and stores them
 * on a CompanyAdapter.ViewHolder; unbind clears those references and refuses a second call.
 */
package com.talvoria.qtx.activity.share.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class CompanyAdapter$ViewHolder_ViewBinding<T extends CompanyAdapter.ViewHolder> implements Unbinder
{
  protected T target;
  
  public CompanyAdapter$ViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    target.chat_img = Utils.findRequiredViewAsType(source, R.id.chat_img, "field 'chat_img'", ImageView.class);
    target.chat_name = Utils.findRequiredViewAsType(source, R.id.tv_chat_name, "field 'chat_name'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.chat_img = null;
    target.chat_name = null;
    this.target = null;
  }
}
