package com.talvoria.qtx.activity.map;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

/**
 * Finds the three views the activity uses, and fails if any required id is missing from the
 * layout.
 */
public class ChooseLocationActivity_ViewBinding<T extends ChooseLocationActivity> extends BaseActivity_ViewBinding<T> {
    public ChooseLocationActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        target.query = Utils.findRequiredViewAsType(source, R.id.query, "field 'query'", EditText.class);
        target.clearSearch = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'clearSearch'", ImageButton.class);
    }

    @Override
    public void unbind() {
        // Read into a local before the base unbind so the fields can still be set to null
        // afterwards.
        T target = this.target;

        super.unbind();

        target.lv = null;
        target.query = null;
        target.clearSearch = null;
    }
}
