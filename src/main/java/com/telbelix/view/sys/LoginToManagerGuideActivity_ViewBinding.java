/*
 * Binds LoginToManagerGuideActivity through ButterKnife. It sets cusTopBar and tv_url on the
 * activity and attaches three handlers: tap and long press on tv_url, and tap on btn_scan. The two
 * views carrying listeners are held in view2131297946 and view2131296381, so unbind can detach
 * them and null the activity fields once the base binding has unbound.
 */
package com.telbelix.view.sys;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class LoginToManagerGuideActivity_ViewBinding<T extends LoginToManagerGuideActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131297946;
    private View view2131296381;

    public LoginToManagerGuideActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cusTopBar, "field 'cusTopBar'", CusTopBar.class);
        View view;
        // A single lookup serves the field and both handler methods; if the view is absent the
        // thrown message names all three.
        view = Utils.findRequiredView(source, R.id.tv_url, "field 'tv_url', method 'tv_url', and method 'setTvUrlOnLongClick'");
        target.tv_url = Utils.castView(view, R.id.tv_url, "field 'tv_url'", TextView.class);
        view2131297946 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_url();
            }
        });
        // The long-click listener is not debounced, and it returns the activity's result, so its
        // true stops a click following the long press.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.setTvUrlOnLongClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_scan, "method 'btn_scan'");
        view2131296381 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_scan();
            }
        });

    }

    @Override
    public void unbind() {
        T target = (T) this.target;
        super.unbind();

        target.cusTopBar = null;
        target.tv_url = null;

        // Both listeners are removed because they capture target; clearing only the field would
        // leave the views holding the activity.
        view2131297946.setOnClickListener(null);
        view2131297946.setOnLongClickListener(null);
        view2131297946 = null;

        view2131296381.setOnClickListener(null);
        view2131296381 = null;

    }
}
