/*
 * Connects the nine view fields of a colleague-circle message row holder to the views of an
 * inflated row, and clears them again later. The constructor fills every field from the source
 * view by id. unbind nulls all of them and drops the holder, after which a second unbind throws.
 */
package com.talvoria.qtx.activity.colleague.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class ColleagueCircleMsgAdapter$ViewHolder_ViewBinding<T extends ColleagueCircleMsgAdapter.ViewHolder>
        implements Unbinder
{
    protected T target;
    
    public ColleagueCircleMsgAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the field in its quoted label if the id is absent
        // or the view is not of the requested class. The layout and the holder fields must
        // therefore stay in step.
        target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'",
                ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'tvDeptName'", TextView.class);
        target.imgBravo = Utils.findRequiredViewAsType(source, R.id.img_bravo, "field 'imgBravo'", ImageView.class);
        target.img_preview = Utils
                .findRequiredViewAsType(source, R.id.img_preview, "field 'img_preview'", ImageView.class);
        target.img_video_front = Utils.findRequiredViewAsType(source, R.id.img_video_front, "field 'img_video_front'",
                ImageView.class);
        target.tv_preview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tv_preview'", TextView.class);
        target.tvContent = Utils
                .findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }
    
    @Override
    public void unbind() {
        T target = this.target;
        // A cleared binding cannot be unbound again, so a repeat call becomes an
        // IllegalStateException here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.headIcon = null;
        target.tvName = null;
        target.tvDeptName = null;
        target.imgBravo = null;
        target.img_preview = null;
        target.img_video_front = null;
        target.tv_preview = null;
        target.tvContent = null;
        target.tvTime = null;
        
        // Dropping the holder reference is what marks the binding as cleared.
        this.target = null;
    }
}
