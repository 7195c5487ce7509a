/*
 * Shows an empty placeholder for votes: once the layout is set up, onCreate blanks the title and
 * adds an ExceptionView created with code 3 into the bound linearLayout container.
 */
package com.talvoria.qtx.activity.vote;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.widget.ExceptionView;

public class NoVoteActivity extends BaseActivity {
    @BindView(R.id.linear_vote)
    LinearLayout linearLayout;
    View emptyView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_no_vote);
        common_title.setText("");
        emptyView = ExceptionView.create(this, 3);
        linearLayout.addView(emptyView);
    }

}
