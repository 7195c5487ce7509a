/*
 * Links a global board holder to its inflated layout. It fills the holder's eight view fields by
 * id and routes clicks on the advice text and on three rows to the holder's handler methods. Each
 * click goes through a DebouncingOnClickListener, which ignores repeat clicks that come in quick
 * succession. The views that get listeners are kept in fields so unbind can detach those listeners
 * before it nulls the holder's fields. Unbind works only once and throws if it is called again.
 */
package com.telbelix.view.board.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class TeamBoardGlobalBaseViewHolder_ViewBinding<T extends TeamBoardGlobalBaseViewHolder> implements Unbinder {

    protected T target;

    private View adviceView;
    private View messageView;
    private View waitView;
    private View inviteView;

    public TeamBoardGlobalBaseViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        View view;
        // The advice view is both a field and a click target, so it is found once and cast, and
        // that same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_advice, "field 'tv_advice' and method 'tv_advice'");
        target.tv_advice = Utils.castView(view, R.id.tv_advice, "field 'tv_advice'", TextView.class);
        adviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The click uses the constructor's target parameter, not this.target, so it would
                // still reach the holder after unbind clears this.target. Removing the listener in
                // unbind is what stops it.
                target.tv_advice();
            }
        });

        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
        target.tv_peoplechange_num = Utils.findRequiredViewAsType(source, R.id.tv_peoplechange_num, "field 'tv_peoplechange_num'", TextView.class);
        target.tv_today_online_rate = Utils.findRequiredViewAsType(source, R.id.tv_today_online_rate, "field 'tv_today_online_rate'", TextView.class);
        target.tv_offline_num = Utils.findRequiredViewAsType(source, R.id.tv_offline_num, "field 'tv_offline_num'", TextView.class);
        target.tv_undeal_num = Utils.findRequiredViewAsType(source, R.id.tv_undeal_num, "field 'tv_undeal_num'", TextView.class);
        target.tv_undealinvite_num = Utils.findRequiredViewAsType(source, R.id.tv_undealinvite_num, "field 'tv_undealinvite_num'", TextView.class);
        target.rl_rate_line = Utils.findRequiredViewAsType(source, R.id.rl_rate_line, "field 'rl_rate_line'", RelativeLayout.class);
        // Rows that only take clicks are not holder fields, so this binding is the only place that
        // keeps them.
        messageView = Utils.findRequiredView(source, R.id.rl_message, "method 'message'");
        messageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.message();
            }
        });
        waitView = Utils.findRequiredView(source, R.id.rl_wait, "method 'rl_wait'");
        waitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.rl_wait();
            }
        });
        inviteView = Utils.findRequiredView(source, R.id.rl_invite, "method 'invite'");
        inviteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.invite();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tv_advice = null;
        target.tv_total = null;

        target.tv_peoplechange_num = null;
        target.tv_today_online_rate = null;
        target.tv_offline_num = null;
        target.tv_undeal_num = null;
        target.tv_undealinvite_num = null;
        target.rl_rate_line = null;
        // Listeners are detached before the references are dropped, because the views may outlive
        // this binding and a later click would still call the holder.
        adviceView.setOnClickListener(null);
        adviceView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        waitView.setOnClickListener(null);
        waitView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;
        this.target = null;
    }
}
