/*
 * Searches locally stored business cards by keyword and lists the matches. Each edit in the search
 * bar stores the trimmed text in keyword and calls cusRv.startFresh(). The refresh ends in
 * registerEventBus, which clears the list for an empty keyword or otherwise queries
 * CardCaseRepository and replaces the adapter data. Tapping a card row opens
 * CardCaseDetailActivity with a type code chosen from isMy and the card's isMe value. A
 * CardCaseEvent starts the same refresh again.
 */
package com.talvoria.qtx.activity.cardcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.cardcase.adapter.CardCaseListAdapter;
import com.talvoria.qtx.activity.cardcase.repository.CardCaseRepository;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.CardCaseEvent;
import com.talvoria.qtx.model.cardcase.CardCaseItem;
import com.talvoria.qtx.model.cardcase.CardCaseNormalItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself in onCreate as cusRv's refresh and load listener, so refreshes started by the
 * search bar or by events come back into this class.
 */
public class CardCaseSearchActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {

    @BindView(R.id.cus_search)
    CusSearchBar cusSearch;
    @BindView(R.id.cus_rv)
    CusRecyclerViewData cusRv;

    CardCaseListAdapter adapter;
    View emptyView;
    /**
     * Trimmed search text, replaced on every text change; null before any typing, and null or
     * empty makes the list empty.
     */
    String keyword;
    /**
     * Read once from the "isMy" extra; true searches the user's own collected cards, false
     * searches the current organization's cards and fixes the detail type to "3".
     */
    boolean isMy;

    /**
     * Header rows are skipped. For other rows the detail type is "1" when isMy and getIsMe() is
     * "1", "2" when isMy and it is anything else, and "3" whenever isMy is false.
     */
    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            CardCaseItem cardCaseItem = ((CardCaseListAdapter) adapter).getItem(position);
            if (cardCaseItem.isHeader) return;
            CardCaseNormalItem item = cardCaseItem.getCardCaseNormalItem();
            String type;
            if (isMy) {
                type = "1".equals(item.getIsMe()) ? "1" : "2";
            } else {
                type = "3";
            }
            startActivity(CardCaseDetailActivity.newIntent(mContext,item.getCardId(),type));

        }
    };


    /**
     * The extra written here is the one onCreate reads back into isMy.
     */
    public static void start(Context context,boolean isMy) {
        Intent starter = new Intent(context, CardCaseSearchActivity.class);
        starter.putExtra("isMy",isMy);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_card_case_search);
        // Falls back to true when the extra is absent, so a plain Intent searches the user's own
        // collection.
        isMy = getIntent().getBooleanExtra("isMy", true);
        //搜索框
        cusSearch.setHint("搜索名片姓名、公司名称");
        cusSearch.setSearchBarCallBack(searchCallback);

        //emptyView
        emptyView = ExceptionView.create(mContext, 8);
        ((TextView) emptyView.findViewById(R.id.msg_tv_small)).setText("");
        ((TextView) emptyView.findViewById(R.id.msg_tv_bg)).setText("搜索结果空空如也");

        //init RecyclerView
        adapter = new CardCaseListAdapter(R.layout.item_cardcase, R.layout.item_cardcase_header, null);
        // The listener is set before the adapter so refresh callbacks are in place when the list
        // is first shown.
        cusRv.setOnFreshAndLoadListener(this);
        cusRv.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        // Load-more is off because each search returns its full result in one local query.
        adapter.setEnableLoadMore(false);
        adapter.openLoadAnimation();
        // 点击事件
        cusRv.setOnItemClickListener(itemClickListener);

    }


    CusSearchBar.SearchBarCallback searchCallback = new CusSearchBar.SearchBarCallback() {
        @Override
        public void onBack() {
            finish();
        }

        @Override
        public void onSearch(String searchKey) {
        }


        @Override
        public void onAfterTextChanged(Editable s) {
            super.onAfterTextChanged(s);
            // Trimming makes whitespace-only input count as empty, which clears the list instead
            // of querying.
            keyword = s.toString().trim();
            // Every text change starts a new refresh; there is no delay between keystrokes.
            cusRv.startFresh();
        }
    };


    /**
     * Runs the refresh. Passing null to setNewData empties the list so the empty view appears.
     * setFinishLoading(false) is called after either branch.
     */
    @Override
    public void registerEventBus() {
        if (TextUtils.isEmpty(keyword)){
            adapter.setNewData(null);
        }else{
            loadSearchResults();
        }

        cusRv.setFinishLoading(false);
    }

    @Override
    public void unregisterEventBus() {
    }


    /**
     * Runs the query synchronously on the calling thread and wraps each result in a non-header
     * CardCaseItem. A null or empty result gives an empty list, which shows emptyView. Example:
     * isMy false with keyword "li" searches the current user's organization id for "li".
     */
    private void loadSearchResults() {
        List<CardCaseNormalItem> dbLists;
        if (isMy) {
            dbLists = CardCaseRepository.findCollectedByKeyword(keyword);
        } else {
            String orgId = AppEnvironment.getCurrentUser().getMrOrg().getId_();
            dbLists = CardCaseRepository.findOrgCollectedByKeyword(keyword, orgId);
        }


        List<CardCaseItem> localList = new ArrayList<>();
        if (!AppUtils.isEmpty(dbLists)) {
            int size = dbLists.size();
            for (int j = 0; j < size; j++) {
                CardCaseNormalItem item = dbLists.get(j);
                CardCaseItem cardCaseItem = new CardCaseItem(item);
                localList.add(cardCaseItem); //填充数据
            }
        }

        adapter.setNewData(localList);
    }

    /**
     * Any CardCaseEvent re-runs the current keyword search so the list shows the changed data.
     */
    public void onEvent(CardCaseEvent event) {
        cusRv.startFresh();
    }
}
