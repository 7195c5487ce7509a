/*
 * Shows a list of sign rules and lets the user pick one as the default, then save it.
 * SetDefaultSignRulePresenter owns the list items and the chosen rule id, while this activity only
 * draws them. onCreate builds the presenter before setupViews, because the list's divider sizes,
 * its adapter and its click handler all read p.getAdapterItems(). Taps pass the chosen id to the
 * presenter, and the Save menu calls p.onSaveClick(). The public methods near the end redraw the
 * list, end its loading state, or show a toast and close the screen.
 */
package com.telbelix.view.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelix.model.SignRuleForSettingDefault;
import com.telbelix.sign.presenter.SetDefaultSignRulePresenter;
import com.telbelix.view.sign.adapter.SignRuleListAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.util.DensityUtils;

import java.util.HashMap;

public final class SetDefaultSignRuleActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {

    /**
     * Shared entry point; the private Launcher constructor makes this the only instance, and the
     * static start() delegates to it.
     */
    public static final Launcher launcher = new Launcher();

    public SetDefaultSignRulePresenter p;

    // Cache of views already looked up by id
    private HashMap<Integer, View> viewCache;

    public static void start(Context context) {
        launcher.start(context);
    }

    /**
     * Looks up a view once and then serves it from viewCache, creating the map on first use. A
     * missing id is stored as null, so the next call finds null and runs findViewById again.
     */
    public View getView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public SetDefaultSignRulePresenter getP() {
        return p;
    }

    public static final class Launcher {
        private Launcher() {
        }

        public void start(Context context) {
            context.startActivity(new Intent(context, SetDefaultSignRuleActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_setdefault_sign_rule);
        // Must come before setupViews, since everything wired there reads the presenter's item
        // list.
        p = new SetDefaultSignRulePresenter(this);
        setupViews();
    }

    private void setupViews() {
        ((CusTopBar) getView(R.id.cus_top_bar)).setTitle("选择默认考勤");

        int saveColor = ContextCompat.getColor(mContext, R.color.common_text_blue_light);
        ((CusTopBar) getView(R.id.cus_top_bar)).setMenuText(true, "保存", saveColor, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveRules();
            }
        });

        ((CusRecyclerViewData) getView(R.id.cus_rv)).setItemDecoration(new ListDividerDecoration(mContext, 1, new ColorDrawable(Color.TRANSPARENT), AppUtils.dpToPx(0f),
                new ListDividerDecoration.DividerSizeProvider() {
                    // Space below the row at adapterPosition: 0dp for an empty list or the last
                    // row, otherwise 6dp when the next row is a rule row and 1dp for any other
                    // type. Example: four items, position 1, item 2 a rule row, so 6dp.
                    @Override
                    public int getSize(int adapterPosition) {
                        if (p.getAdapterItems().isEmpty() || adapterPosition == p.getAdapterItems().size() - 1) {
                            return (int) DensityUtils.dpToPx(SetDefaultSignRuleActivity.this, 0f);
                        } else {
                            int dp = p.getAdapterItems().get(adapterPosition + 1).getItemType() == SignRuleListAdapter.RuleItem.TYPES.getTypeRule() ? 6 : 1;
                            return (int) DensityUtils.dpToPx(SetDefaultSignRuleActivity.this, (float) dp);
                        }
                    }
                }));
        // The adapter gets the presenter's items and the presenter itself, so redraws reflect
        // whatever the presenter holds.
        SignRuleListAdapter adapter = new SignRuleListAdapter(p.getAdapterItems(), p);
        ((CusRecyclerViewData) getView(R.id.cus_rv)).setOnFreshAndLoadListener(this);
        ((CusRecyclerViewData) getView(R.id.cus_rv)).setAdapter(adapter, ExceptionView.create(mContext, 1));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A no-rule row clears the default (null id), and a rule row selects its rule id,
                // or null if it has no setting. Any other row type returns without touching the
                // selection.
                String ruleId;
                if (p.getAdapterItems().get(position).getItemType() == SignRuleListAdapter.RuleItem.TYPES.getTypeNoRule()) {
                    ruleId = null;
                } else if (p.getAdapterItems().get(position).getItemType() == SignRuleListAdapter.RuleItem.TYPES.getTypeRule()) {
                    SignRuleForSettingDefault ruleSetting = p.getAdapterItems().get(position).getRuleSetting();
                    ruleId = ruleSetting != null ? ruleSetting.getRuleId() : null;
                } else {
                    return;
                }
                p.setDefaultRuleId(ruleId);
                // Redraws every row so the old and new selection marks both update.
                adapter.notifyDataSetChanged();
            }
        });
        ((CusRecyclerViewData) getView(R.id.cus_rv)).startFresh();
    }

    private void saveRules() {
        p.onSaveClick();
    }

    /**
     * Shows msg as a toast and closes the screen; onLoadFailed goes through here.
     */
    public void finishWithMessage(String msg) {
        AppUtils.showToast(mContext, msg);
        finish();
    }

    @Override
    public void registerEventBus() {
        // Starts loading rules through the presenter; registers nothing itself.
        p.loadRules();
    }

    @Override
    public void unregisterEventBus() {
        ((CusRecyclerViewData) getView(R.id.cus_rv)).setFinishLoading(false, false);
    }

    public void onLoadFailed() {
        finishWithMessage("考勤规则加载失败，请稍候再试");
    }

    /**
     * After rules arrive: redraw, end the loading state, and mark load-more as ended with true, so
     * no further pages are requested.
     */
    public void showLoadedData() {
        ((CusRecyclerViewData) getView(R.id.cus_rv)).getAdapter().notifyDataSetChanged();
        ((CusRecyclerViewData) getView(R.id.cus_rv)).setFinishLoading(false, false);
        ((CusRecyclerViewData) getView(R.id.cus_rv)).getAdapter().loadMoreEnd(true);
    }

    /**
     * Same body as refreshRuleList; both redraw the whole list.
     */
    public void refreshAdapter() {
        ((CusRecyclerViewData) getView(R.id.cus_rv)).getAdapter().notifyDataSetChanged();
    }

    public void refreshRuleList() {
        ((CusRecyclerViewData) getView(R.id.cus_rv)).getAdapter().notifyDataSetChanged();
    }
}
