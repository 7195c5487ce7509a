/*
 * Searches rewards by name inside one tab's category. The tab index arrives in the "flag" extra
 * and is stored as mode. Submitting in the search bar starts a list refresh, and loadRewards
 * queries the presenter with whatever text is currently in et_search. showRewards then replaces or
 * appends adapter data. The nested Launcher opens this screen and converts a tab index into the
 * type value the detail screen receives.
 */
package com.telbelix.view.reward;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelix.model.RewardListItem;
import com.telbelix.reward.RewardSearchPresenter;
import com.telbelix.view.reward.adapter.RewardListV2Adapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.reward.RewardDetailActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RewardListV2SearchActivity extends BaseActivity implements
        CusRecyclerViewData.OnFreshAndLoadListener {
    /**
     * Detail-screen type values, indexed by tab: published is 2, pending is 0, participate is 1.
     */
    private static final int TYPE_PUBLISH = 2;
    private static final int TYPE_PENDING = 0;
    private static final int TYPE_PARTICIPATE = 1;

    /**
     * The single shared Launcher. Its private constructor stops any other instance from being
     * made.
     */
    public static final Launcher launcher = new Launcher();

    /**
     * Tab index given by the launcher, 0 to 2. It defaults to 0 when the intent has no "flag"
     * extra.
     */
    private int mode;

    private final RewardSearchPresenter presenter = new RewardSearchPresenter(this);

    private RewardListV2Adapter adapter;

    private HashMap<Integer, View> viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_reward_list_search_v2);

        readModeFromIntent();

        setupSearchBar();

        setupList();

    }

    /** 按id查找view并缓存 */
    public View findViewCached(int id) {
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

    public void close(){
        finish();
    }

    private void readModeFromIntent(){
        mode = getIntent().getIntExtra("flag", 0);
    }

    private void setupSearchBar(){
        // The switch has only a default branch, so every mode gets the same hint.
        switch (mode){
            default:
                ((CusSearchBar) findViewCached(R.id.top_search_bar)).setHint("搜索悬赏名称");
        }

        ((CusSearchBar) findViewCached(R.id.top_search_bar)).
                setSearchBarCallBack(new CusSearchBar.SearchBarCallback() {
            @Override
            public void onBack() {
                // Finishes through ActivityCompat so any shared-element exit transition can play.
                android.support.v4.app.ActivityCompat.finishAfterTransition(mContext);
            }

            @Override
            public void onSearch(String content) {
                ((CusRecyclerViewData) findViewCached(R.id.cus_rv)).startFresh();
            }

        });
    }

    private void setupList(){
        ((CusRecyclerViewData) findViewCached(R.id.cus_rv)).setItemDecoration(
                new DividerItemDecoration(
                        mContext,
                        1,
                        new ColorDrawable(Color.TRANSPARENT),
                        AppUtils.dpToPx(5.3f)
                )
        );

        adapter = new RewardListV2Adapter(R.layout.item_reward_list_v2, new ArrayList<>());
        // Unlike the list screen, no blank header is added, so the empty view keeps its default
        // height.
        adapter.isFirstOnly(true);
        adapter.openLoadAnimation(3);

        ExceptionView emptyView = ExceptionView.create(mContext, 1);

        // Set once, because mode does not change for the life of this screen.
        adapter.setTabType(mode);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            Intent intent = new Intent(mContext, RewardDetailActivity.class);
            RewardListItem uri = (RewardListItem) adapter.getItem(position);

            intent.putExtra("xtc", uri.getXstask_code_());

            // Same mapping as the list screen. For example, mode 2 opens the detail with type 1.
            intent.putExtra("type",
                    launcher.getTypeForTab(mode));
            startActivity(intent);

        });

        ((CusRecyclerViewData) findViewCached(R.id.cus_rv)).setOnFreshAndLoadListener(this);
        ((CusRecyclerViewData) findViewCached(R.id.cus_rv)).setAdapter(adapter, emptyView);
    }

    @Override
    public void registerEventBus() {
        loadRewards(true);
    }

    @Override
    public void unregisterEventBus() {
        loadRewards(false);
    }

    private void loadRewards(boolean showLoading) {
        // Uses the same mode-to-request mapping as the list screen's tabs, plus the current search
        // text as the keyword. A mode outside 0 to 2 sends no request.
        if(mode == 0){
            // 发布
            presenter.reload(showLoading, ((EditText)findViewCached(R.id.et_search)).getText().toString());
        } else if(mode == 1){
            // 待投悬赏
            presenter.loadByType("0", showLoading,
                    ((EditText)findViewCached(R.id.et_search)).getText().toString());
        } else if(mode == 2){
            // 参与
            presenter.loadByType("1", showLoading,
                    ((EditText)findViewCached(R.id.et_search)).getText().toString());
        }
    }

    /**
     * Replaces the data when overwrite is true and appends it otherwise. The loading flag reflects
     * whether this batch was non-empty.
     */
    public void showRewards(List<RewardListItem> rewardList, boolean overwrite) {
        ((CusRecyclerViewData) findViewCached(R.id.cus_rv)).setFinishLoading(!rewardList.isEmpty());

        if (overwrite) {
            adapter.setNewData(rewardList);
        } else {
            adapter.addData(rewardList);
        }
    }

    /**
     * Shared entry point that holds the tab-to-type mapping used by both reward list screens.
     */
    public static final class Launcher {

        private Launcher() {
        }

        public final int getTypePublish() {
            return TYPE_PUBLISH;
        }

        public final int getTypePending() {
            return TYPE_PENDING;
        }

        public final int getTypeParticipate() {
            return TYPE_PARTICIPATE;
        }

        /** tab下标转换为详情页的类型 */
        public final int getTypeForTab(int tab) {
            switch (tab){
                case 0: return getTypePublish();
                case 1: return getTypePending();
                case 2: return getTypeParticipate();
            }

            // An index outside 0 to 2 falls back to 0, the same value as TYPE_PENDING.
            return 0;
        }

        /**
         * type is stored as the "flag" extra and becomes mode. Pass a tab index from 0 to 2, since
         * any other value makes loadRewards send nothing.
         */
        public final void launch(@NonNull Context context, int type) {

            Intent i = new Intent(context, RewardListV2SearchActivity.class);
            i.putExtra("flag", type);
            context.startActivity(i);
        }
    }
}
