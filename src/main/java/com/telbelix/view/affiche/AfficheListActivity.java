/*
 * Shows a paged list of notices in a CusRecyclerViewData, with AfficheListPresenter doing the
 * fetching and calling back into setListData and setLoadState. The type extra decides which
 * presenter call is made: "1" maps to refresh and "2" to loadMore, each receiving the refresh
 * flag. The activity registers itself as the list's OnFreshAndLoadListener. registerEventBus
 * always calls loadData(true), while unregisterEventBus calls loadData(false) only for type "2".
 */
package com.telbelix.view.affiche;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.telbelix.model.AfficheListBean;
import com.telbelix.c.affiche.AfficheListPresenter;
import com.telbelix.view.affiche.adapter.AfficheListAdapter;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

import java.util.ArrayList;
import java.util.List;

public class AfficheListActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {

    @BindView(R.id.topView)
    RelativeLayout topView;

    @BindView(R.id.cusTopBar)
    CusTopBar cusTopBar;

    @BindView(R.id.cusRecyclerViewData)
    CusRecyclerViewData cusRecyclerViewData;

    AfficheListPresenter presenter;

    AfficheListAdapter adapter;

    String type;

    /**
     * Stored under "type", the same key initView reads.
     */
    public static Intent createIntent(Context context, String type) {
        Intent intent = new Intent(context, AfficheListActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already holds false while the base class's
        // onCreate runs.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activiity_affiche_list, false);

        initView();
    }

    private void initView() {
        cusTopBar.setTitle("官方公告");
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);

        type = getIntent().getStringExtra("type");

        presenter = new AfficheListPresenter(this);

        // 设置每一项之间的分割线
        DividerItemDecoration divider = new DividerItemDecoration(
                mContext, 1, new ColorDrawable(0x00000000),
                AppUtils.dpToPx((float) 5.3));
        // The drawable is fully transparent (0x00000000), so with its 5.3 dp size it leaves only
        // empty space between items.
        cusRecyclerViewData.setItemDecoration(divider);

        // 设置列表数据
        adapter = new AfficheListAdapter(R.layout.item_affiche_list, new ArrayList<>());
        adapter.openLoadAnimation(3);
        ExceptionView exceptionView = ExceptionView.create(mContext, 1);
        cusRecyclerViewData.setAdapter(adapter, exceptionView);
        cusRecyclerViewData.setOnFreshAndLoadListener(this);
        // The adapter and listener are both set before startFresh() is called.
        cusRecyclerViewData.startFresh();
    }

    public AfficheListAdapter getAdapter2() {
        return adapter;
    }

    public void setLoadState(boolean state) {
        if (state) {
            cusRecyclerViewData.setFinishLoading(true);
        } else {
            cusRecyclerViewData.setFinishLoadingError();
        }
    }

    /**
     * A refresh replaces all rows, and anything else appends. The flag passed to setFinishLoading
     * is true only when AppUtils.isEmpty reports the page as not empty.
     */
    public void setListData(boolean refresh, List<AfficheListBean> list) {
        if (refresh) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        cusRecyclerViewData.setFinishLoading(!AppUtils.isEmpty(list));
    }

    @Override
    public void registerEventBus() {
        loadData(true);
    }

    @Override
    public void unregisterEventBus() {
        // For type "1" this only marks loading finished with false and requests nothing. For "2"
        // it asks the presenter for a non-refresh page.
        if (type.equals("1")) {
            cusRecyclerViewData.setFinishLoading(false);
        } else if (type.equals("2")) {
            loadData(false);
        }
    }

    private void loadData(boolean refresh) {
        // Any type other than "1" or "2" makes this a no-op. A missing extra leaves type null, so
        // equals throws NullPointerException.
        if (type.equals("1")) {
            presenter.refresh(refresh);
        } else if (type.equals("2")) {
            presenter.loadMore(refresh);
        }
    }
}
