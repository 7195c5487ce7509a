/*
 * Builds a team board page whose only action is a feedback link. The constructor inflates the
 * layout, binds the advice text and prepares its text rendering. A click on that text opens the
 * feedback screen, using the same Context that inflated the layout.
 */
package com.telbelix.view.board.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.setting.FeedBackActivity;
import com.talvoria.qtx.custom.tools.ViewUtils;

public class TeamBoardOtherBaseViewHolder {
    private View rootView;
    @BindView(R.id.tv_advice)
    TextView tv_advice;

    public int count = 0;
    public Context context;


    public TeamBoardOtherBaseViewHolder(Context context) {
        this.context = context;
        initView();
    }


    private void initView() {
        // With a null parent, inflate returns the layout root unattached. Callers get that root
        // from getView and add it to their own container.
        rootView = LayoutInflater.from(context).inflate(R.layout.viewpager_item_teamboard_other, null);
        ButterKnife.bind(this, rootView);
        setupAdvice();
    }


    private void setupAdvice() {
        // Runs after binding, because tv_advice is null until ButterKnife.bind has filled it.
        ViewUtils.setupTextRendering(tv_advice);
    }


    public View getView() {
        return rootView;
    }

    @OnClick(R.id.tv_advice)
    public void tv_advice() {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

}
