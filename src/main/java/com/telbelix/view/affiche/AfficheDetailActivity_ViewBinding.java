/*
 * Connects each view field of AfficheDetailActivity to its view in the inflated layout and clears
 * those fields again on unbind, after the base binding has done its own work. Each lookup uses
 * Utils.findRequiredViewAsType, which throws an exception naming the field when the id is missing
 * or the view has a different type.
 */
package com.telbelix.view.affiche;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evroren.rxutil.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.webview.CusWebView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class AfficheDetailActivity_ViewBinding<T extends AfficheDetailActivity> extends BaseActivity_ViewBinding<T> {

    public AfficheDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.cusTopBar = Utils.findRequiredViewAsType(source, com.talvoria.qtx.activity.R.id.cusTopBar, "field 'cusTopBar'", CusTopBar.class);
        // This id comes from com.evroren.rxutil.R, matching the @BindView annotation. The other
        // fields use the app's own R.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.title = Utils.findRequiredViewAsType(source, com.talvoria.qtx.activity.R.id.affiche_title, "field 'title'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, com.talvoria.qtx.activity.R.id.affiche_time, "field 'time'", TextView.class);
        target.cusWebView = Utils.findRequiredViewAsType(source, com.talvoria.qtx.activity.R.id.affiche_web, "field 'cusWebView'", CusWebView.class);
        target.list_top1 = Utils.findRequiredViewAsType(source, com.talvoria.qtx.activity.R.id.list_top1, "field 'list_top1'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, com.talvoria.qtx.activity.R.id.down_listview, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        // The target is copied to a local before super.unbind() runs, and the fields are then
        // cleared through that local.
        super.unbind();

        // Nulling every bound field drops the activity's references to its views. Any view field
        // added to the activity needs a matching line here and in the constructor.
        target.cusTopBar = null;
        target.scrollView = null;
        target.title = null;
        target.time = null;
        target.cusWebView = null;
        target.list_top1 = null;
        target.listView = null;
    }
}
