/*
 * Pages through a grid of templates offered to the current user's organisation. loadTemplets(true)
 * resets the list, adapter and three-column layout and asks for the first page.
 * loadTemplets(false) asks for the page after the last loaded entry, using that entry's id and
 * index as the cursor. Each returned template is flattened into a group entry followed by one
 * entry per form. TempletChangeEvent redraws the grid without reloading it.
 */
package com.talvoria.qtx.activity.report;

import android.os.Bundle;

import butterknife.BindView;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.FormApi2;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.report.adapter.TempletMarketAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.recycler.manager.CusGridlayoutManager;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.TempletChangeEvent;
import com.talvoria.qtx.model.report.TempletBean;
import com.talvoria.qtx.model.report.TempletMarket;
import com.talvoria.qtx.model.report.TempletMarketBean;

import java.util.ArrayList;
import java.util.List;

public class TempletMarketActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {

    @BindView(R.id.cusRecyclerViewData)
    CusRecyclerViewData cusRecyclerViewData;
    FormApi2 templetApi = RFUtil.initApi(FormApi2.class, false);
    List<TempletMarketBean> templets;
    TempletMarketAdapter adapter;

    private void initView() {
        common_title.setText("模板市场");
        cusRecyclerViewData.setOnFreshAndLoadListener(this);
        cusRecyclerViewData.startFresh();
    }

    /**
     * The cursor starts empty with index -1 on refresh. Otherwise it is taken from the last loaded
     * entry, so an entry with id "a" and index 5 requests the page after ("a", 5).
     */
    private void loadTemplets(final boolean refresh) {
        String lastId;
        int index = -1;
        // A refresh throws away the previous list and adapter and installs fresh ones, so later
        // pages append to this new list.
        if (refresh) {
            lastId = "";
            templets = new ArrayList<>();
            adapter = new TempletMarketAdapter(templets);
            CusGridlayoutManager manager = new CusGridlayoutManager(mContext, 3, adapter);
            manager.setSpanSizeForType(0, 3);
            manager.setSpanSizeForType(1, 1);
            cusRecyclerViewData.setAdapter(adapter, null, manager);
        } else {
            // If nothing has been loaded yet, a paging call falls back to the same empty cursor a
            // refresh would send.
            lastId = templets.size() > 0 ? templets.get(templets.size() - 1).getId_() : "";
            index = templets.size() > 0 ? templets.get(templets.size() - 1).getIndex_() : -1;
        }
        templetApi.getMarketFormDefs(AppEnvironment.getCurrentUser().getMrOrg().getId_(),
                lastId, index)
                .compose(bindToLifecycle())
                .subscribe(new RxObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleTemplets((BaseParser) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cusRecyclerViewData.setFinishLoadingError();
                    }

                    public void handleTemplets(BaseParser parser) {
                        super.onNext(parser);
                        if (parser.isSuccess()) {
                            List<TempletBean> templetBeans = (List<TempletBean>) parser.returnObj(
                                    new TypeToken<ArrayList<TempletBean>>() {
                                    }.getType());
                            List<TempletMarketBean> templetMarketBeans = new ArrayList<>();
                            if (templetBeans != null && templetBeans.size() > 0) {
                                for (int i = 0; i < templetBeans.size(); i++) {
                                    // The group entry has no form and carries true as its last
                                    // argument only when the template has no forms. A template
                                    // with two forms gives one group entry with false and then two
                                    // form entries.
                                    templetMarketBeans.add(templetBeans.get(i).getForm_defs_().size() > 0 ? new TempletMarketBean
                                            (templetBeans.get(i).getId_(), templetBeans.get(i).getName_(), templetBeans.get(i).getIndex_(),
                                                    null, false) : new TempletMarketBean(templetBeans.get(i).getId_(),
                                            templetBeans.get(i).getName_(), templetBeans.get(i).getIndex_(), null, true));
                                    // Every form entry repeats its template's id, name and index,
                                    // so the last list entry always carries a valid paging cursor.
                                    for (int j = 0; j < templetBeans.get(i).getForm_defs_().size(); j++) {
                                        templetMarketBeans.add(new TempletMarketBean(templetBeans.get(i).getId_(),
                                                templetBeans.get(i).getName_(), templetBeans.get(i).getIndex_(),
                                                (TempletMarket) templetBeans.get(i).getForm_defs_().get(j), false));

                                    }
                                }


                                adapter.addData(templetMarketBeans);
                                // true is passed when the page returned entries and false when it
                                // came back empty, which tells the list widget whether more pages
                                // may follow.
                                cusRecyclerViewData.setFinishLoading(true);
                            } else {
                                cusRecyclerViewData.setFinishLoading(false);
                            }

                        } else {
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                            // Both a server-side failure and a network error end in the error
                            // state, so the user can retry the load.
                            cusRecyclerViewData.setFinishLoadingError();
                        }
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_templet_market);
        initView();
    }

    @Override
    public void registerEventBus() {
        // The refresh hook resets and loads the first page.
        loadTemplets(true);
    }

    @Override
    public void unregisterEventBus() {
        // The paging hook loads the next page from the current cursor.
        loadTemplets(false);
    }

    /**
     * The event only redraws existing entries; nothing is fetched again.
     */
    public void onEvent(TempletChangeEvent event) {
        adapter.notifyDataSetChanged();
    }
}
