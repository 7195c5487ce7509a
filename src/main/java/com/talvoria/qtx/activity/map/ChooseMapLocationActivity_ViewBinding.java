/*
 * Binds ChooseMapLocationActivity's view fields and click handlers to views found in the given
 * source view, and undoes this on unbind. Each click goes through a DebouncingOnClickListener to
 * toSearch, img_m_loc or tv_common_right_text. The views that carry listeners are kept in fields
 * so unbind can detach them.
 */
package com.talvoria.qtx.activity.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class ChooseMapLocationActivity_ViewBinding<T extends ChooseMapLocationActivity> extends BaseActivity_ViewBinding<T> {

    private View viewTvAddress;
    private View viewTvCommonRightText;
    private View viewImgMLoc;

    public ChooseMapLocationActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // A missing id or a wrong view type fails at once with the quoted description.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", TextureMapView.class);
        target.imgCenter = Utils.findRequiredViewAsType(source, R.id.img_center, "field 'imgCenter'", ImageView.class);
        // tv_address is found once and used both as the field and as the click source, so its
        // description names both roles.
        viewTvAddress = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'toSearch'");
        target.tv_address = Utils.castView(viewTvAddress, R.id.tv_address, "field 'tv_address'", TextView.class);
        viewTvAddress.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSearch();
            }
        });
        viewImgMLoc = Utils.findRequiredView(source, R.id.img_m_loc, "method 'img_m_loc'");
        viewImgMLoc.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.img_m_loc();
            }
        });
        viewTvCommonRightText = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'tv_common_right_text'");
        viewTvCommonRightText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_common_right_text();
            }
        });
    }

    /**
     * Copies target into a local before super.unbind and uses that copy to clear the fields, then
     * removes each listener and drops the view references.
     */
    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mMapView = null;
        target.imgCenter = null;
        target.tv_address = null;

        viewTvAddress.setOnClickListener(null);
        viewTvAddress = null;
        viewImgMLoc.setOnClickListener(null);
        viewImgMLoc = null;
        viewTvCommonRightText.setOnClickListener(null);
        viewTvCommonRightText = null;
    }
}
