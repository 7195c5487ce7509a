/*
 * Looks up EditCardActivity's head image, name, phone, company, position and email views.
 * Debounced click listeners send change_phone, btn_save and btn_delete clicks to change_phone,
 * safe and delete. unbind sets the six fields to null, removes the three listeners and drops the
 * held views.
 */
package com.talvoria.qtx.activity.cardcase;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class EditCardActivity_ViewBinding<T extends EditCardActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These three click targets have no matching fields in the activity; they are held only so
     * unbind can remove their listeners.
     */
    private View changePhoneView;
    private View saveView;
    private View deleteView;

    public EditCardActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Each findRequired call throws when the layout lacks the id, naming the field or method
        // in its message.
        target.img = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone'", TextView.class);
        target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", EditText.class);
        target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", EditText.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
        view = Utils.findRequiredView(source, R.id.change_phone, "method 'change_phone'");
        changePhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.change_phone(p0);
            }
        });
        // The save button is routed to the method named safe.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'safe'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.safe(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'delete'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read before super.unbind() so the fields below are cleared on the same
        // activity whatever the base class does with it.
        T target = this.target;
        super.unbind();

        target.img = null;
        target.name = null;
        target.phone = null;
        target.company = null;
        target.position = null;
        target.email = null;

        // Each listener is removed before its view reference is dropped so a later click cannot
        // reach the unbound activity.
        changePhoneView.setOnClickListener(null);
        changePhoneView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
