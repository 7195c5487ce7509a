/*
 * Shows a two-tab list of cards, one tab for the user's own and collected cards and one for the
 * organisation's cards, with letter section headers, a side index and a footer count. A load picks
 * the active tab's pipeline: it either calls the network API with the stored server time or emits
 * an empty placeholder. Then a cache merger saves any new data to CardCaseRepository and reads the
 * full lists back, and a mapper flattens them into header and card rows while filling the shared
 * indexPaths list. The observer then swaps the rows and the index into the adapters on the UI
 * thread. Later CardCaseEvent messages edit the rows in place, and each edit ends with
 * rebuildIndex so that the index positions match the rows again.
 */
package com.talvoria.qtx.activity.cardcase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.thirdparty.sdk.config.DebugFlags;
import com.telbelix.api.CardApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.cardcase.adapter.CardCaseListAdapter;
import com.talvoria.qtx.activity.cardcase.comparator.CardCaseComparator;
import com.talvoria.qtx.activity.cardcase.repository.CardCaseRepository;
import com.talvoria.qtx.activity.user.adapter.IndexAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CommonRbWithUnderLine;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.NoScrollListView;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.CardCaseEvent;
import com.talvoria.qtx.model.IndexPath;
import com.talvoria.qtx.model.cardcase.CardCaseCompanyResult;
import com.talvoria.qtx.model.cardcase.CardCaseItem;
import com.talvoria.qtx.model.cardcase.CardCaseMyResult;
import com.talvoria.qtx.model.cardcase.CardCaseNormalItem;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class CardCaseListActivity extends BaseActivity implements CusRecyclerViewData.OnFreshAndLoadListener {
    @BindView(com.talvoria.qtx.activity.R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb_my)
    CommonRbWithUnderLine rbMy;
    @BindView(R.id.rb_org)
    CommonRbWithUnderLine rbOrg;
    @BindView(R.id.query)
    EditText query;
    @BindView(R.id.cus_rv)
    CusRecyclerViewData cusRv;
    @BindView(R.id.lv_index)
    NoScrollListView lvIndex;
    @BindView(R.id.tv_toast)
    TextView tvToast;

    /**
     * Filled by the result mappers with (row position, label) pairs and handed to indexAdapter
     * when a load delivers a non-empty list.
     */
    List<IndexPath> indexPaths = new ArrayList<>();
    /**
     * Initial backing list passed to the adapter's constructor; later code reads and edits rows
     * through adapter.getData().
     */
    List<CardCaseItem> items = new ArrayList<>();
    IndexAdapter indexAdapter;
    CardCaseListAdapter adapter;
    CardApi api = RFUtil.initApi(CardApi.class, false);
    /**
     * Subscription of the latest load, kept so that a new load can dispose of the previous one
     * before it starts.
     */
    Disposable disposable;
    CardCaseComparator comparator = new CardCaseComparator();
    TextView footerText;
    /**
     * True from the start of a load until its result or error is handled; onEvent drops events
     * while it is set.
     */
    boolean loading;
    View emptyViewMy, emptyViewOrg, emptyViewMyNoCard;
    /**
     * myListEmpty records a status "0" response and selects the empty view when the user switches
     * back to the my tab; needReload is set by a tab switch and cleared once a load has been
     * subscribed.
     */
    boolean myListEmpty, needReload;
    Prefs prefCache;
    /**
     * Set by the parsers after a successful response, so a tab switch can skip the network for a
     * tab that has already loaded.
     */
    boolean myLoaded, companyLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        DebugFlags.setDebugEnabled(false);
        DebugFlags.setLogEnabled(false);
        initActivity(com.talvoria.qtx.activity.R.layout.activity_cardcase_list);
        // Opens a preference store named after this screen that holds the server times sent with
        // later requests.
        prefCache = Prefs.get(mContext, "CardCaseListActivity");
        // Views, adapters and listeners must exist before startFresh triggers the first load.
        initViews();
        cusRv.startFresh();
    }

    private void initViews() {
        common_title.setText("名片夹");
        // Removing the key listener keeps the field from taking text; a tap opens the search
        // screen for the currently checked tab instead.
        query.setKeyListener(null);
        query.setHint("搜索");
        query.setOnClickListener(v -> CardCaseSearchActivity.start(mContext, rbMy.isChecked()));
        emptyViewMy = ExceptionView.create(mContext, 8);
        emptyViewOrg = ExceptionView.create(mContext, 11);
        emptyViewMyNoCard = ExceptionView.create(mContext, 9);
        indexAdapter = new IndexAdapter(mContext, indexPaths);
        lvIndex.setAdapter(indexAdapter);
        rg.setOnCheckedChangeListener(checkedChangeListener);
        footerText = (TextView) LayoutInflater.from(mContext).inflate(com.talvoria.qtx.activity.R.layout.footer_textview, null);
        // The large bottom padding keeps the count text clear of the bottom edge of the list.
        footerText.setPadding(AppUtils.dpToPx(8f), AppUtils.dpToPx(8f), AppUtils.dpToPx(8f), AppUtils.dpToPx(50f));
        adapter = new CardCaseListAdapter(com.talvoria.qtx.activity.R.layout.item_cardcase, com.talvoria.qtx.activity.R.layout.item_cardcase_header, items);
        cusRv.setOnFreshAndLoadListener(this);
        cusRv.setAdapter(adapter);
        adapter.setEmptyView(emptyViewMy);
        adapter.setEnableLoadMore(false);
        adapter.openLoadAnimation();
        footerText.setText("0张名片");
        cusRv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CardCaseItem item = ((CardCaseListAdapter) adapter).getItem(position);
                // Header rows are labels only and open nothing.
                if (item.isHeader) return;
                CardCaseNormalItem cardCaseNormalItem = item.getCardCaseNormalItem();
                // Passes "1" for the user's own card and "2" for another card in the my tab, and
                // "3" for any card in the organisation tab.
                String editWriteable = rbMy.isChecked() ? "1".equals(cardCaseNormalItem.getIsMe()) ? "1" : "2" : "3";
                CardCaseListActivity.this.startActivity(CardCaseDetailActivity.newIntent(mContext, cardCaseNormalItem.getCardId(), editWriteable));
            }
        });
    }

    /**
     * Runs one load for the checked tab: disposes of any earlier subscription, builds the tab's
     * pipeline, subscribes, and then clears needReload.
     */
    @Override
    public void registerEventBus() {
        loading = true;
        lvIndex.setEnabled(false);
        if (null != disposable)
            disposable.dispose();
        Observable<List<CardCaseItem>> observable;

        lvIndex.setEnabled(false);
        if (rbMy.isChecked()) {
            // The network is skipped only after a tab switch when this tab has already loaded; the
            // empty placeholder still passes through the cache merger, so the stored lists are
            // shown.
            observable = Observable.just(!needReload || !myLoaded)
                    .flatMap(new Function<Boolean, ObservableSource<CardCaseMyResult>>() {
                        @Override
                        public ObservableSource<CardCaseMyResult> apply(Boolean aBoolean) throws Exception {
                            // Sends the server time saved from the last response, or an empty
                            // string if none has been stored yet.
                            if (aBoolean)
                                return api.getMyCardHolder(prefCache.getString("card_case_my_s_t", ""), AppEnvironment.getCurrentUser().getUid())
                                        .map(myParser);
                            else return Observable.just(CardCaseMyResult.empty);
                        }
                    })
                    .map(myCacheMerger)
                    .map(myResultMapper)
                    .compose(RFUtil.fixNetThread())
                    .compose(bindToLifecycle());
        } else {
            // Same choice as the my tab, keyed on companyLoaded; the request also carries the
            // current organisation id.
            observable = Observable.just(!needReload || !companyLoaded)
                    .flatMap(new Function<Boolean, ObservableSource<CardCaseCompanyResult>>() {
                        @Override
                        public ObservableSource<CardCaseCompanyResult> apply(Boolean aBoolean) throws Exception {

                            if (aBoolean)
                                return api.getTeamCardHolder(prefCache.getString(getOrgCacheKey(), ""), AppEnvironment.getCurrentUser().getUid(), AppEnvironment.getCurrentUser().getMrOrg().getId_())
                                        .map(orgParser);
                            else return Observable.just(CardCaseCompanyResult.empty);
                        }
                    }).map(orgCacheMerger)
                    .map(orgResultMapper)
                    .compose(RFUtil.<List<CardCaseItem>>fixNetThread())
                    .compose(bindToLifecycle());
        }
        observable.subscribe(createObserver());
        needReload = false;
    }

    @Override
    public void unregisterEventBus() {
        // load-more is disabled for this list
    }

    /**
     * Builds the subscriber shared by both tabs; each terminal path re-enables the index and
     * clears the loading flag.
     */
    private RxObserver<List<CardCaseItem>> createObserver() {
        return new RxObserver<List<CardCaseItem>>() {
            @Override
            public void onNext(final List<CardCaseItem> o) {
                super.onNext(o);
                // Posted to the list view so that the adapter changes happen on its UI thread,
                // whatever thread delivered the result.
                cusRv.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isEmpty(o)) {
                            // indexPaths was refilled by the mapper for this same result, so the
                            // index labels line up with the rows set next.
                            indexAdapter.setIndexPaths(indexPaths);
                            indexAdapter.notifyDataSetChanged();
                            adapter.setNewData(o);
                            // A new touch listener is attached on every successful load, bound to
                            // the current index, list and toast views.
                            lvIndex.setOnTouchListener(new IndexAdapter.IndexTouchListener(lvIndex, cusRv.getmRecyclerView(), tvToast));
                        } else {
                            // An empty result clears both adapters; the footer is not touched
                            // here.
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            indexAdapter.getIndexPaths().clear();
                            indexAdapter.notifyDataSetChanged();

                        }
                        cusRv.setFinishLoading(false);
                        adapter.setEnableLoadMore(false);
                        lvIndex.setEnabled(true);
                        loading = false;
                    }
                });
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An empty message makes showLoadError restore the list state without showing a
                // toast.
                showLoadError("");
                loading = false;
            }
        };
    }

    /**
     * Flattens the my-tab result: an own-card header and the own cards first, then a letter header
     * before each run of collected cards with a new pIndex. Example: one own card plus collected
     * cards with pIndex A, A, B gives rows [own header, card, A, card, card, B, card] and index
     * [(0, self label), (2, A), (5, B)].
     */
    Function<CardCaseMyResult, List<CardCaseItem>> myResultMapper = new Function<CardCaseMyResult, List<CardCaseItem>>() {
        @Override
        public List<CardCaseItem> apply(CardCaseMyResult cardCaseMyResult) throws Exception {
            // If both lists are empty, an empty list is returned and indexPaths keeps its old
            // contents.
            if (!AppUtils.isEmpty(cardCaseMyResult.getCollectCardList()) || !AppUtils.isEmpty(cardCaseMyResult.getMyCardList())) {
                indexPaths.clear();
                List<CardCaseNormalItem> subscised = cardCaseMyResult.getCollectCardList();
                List<CardCaseNormalItem> selfcard = cardCaseMyResult.getMyCardList();
                // Counts only cards, never headers, for the footer.
                updateFooterCount((AppUtils.isEmpty(subscised) ? 0 : subscised.size()) + (AppUtils.isEmpty(selfcard) ? 0 : selfcard.size()));
                List<CardCaseItem> simpleArrayList = new ArrayList<>();
                if (!AppUtils.isEmpty(selfcard)) {
                    indexPaths.add(new IndexPath(0, "我"));
                    simpleArrayList.add(new CardCaseItem(true, "我的名片"));
                }
                for (int i = 0; i < selfcard.size(); i++) {
                    simpleArrayList.add(new CardCaseItem(selfcard.get(i)));
                }
                if (!AppUtils.isEmpty(subscised)) {
                    for (int i = 0, size = subscised.size(); i < size; i++) {
                        CardCaseNormalItem item = subscised.get(i);
                        // A header is added for the first card and whenever pIndex differs from
                        // the previous card, so the input must already be grouped by pIndex.
                        if (i != 0) {
                            CardCaseNormalItem lastItem = subscised.get(i - 1);
                            if (!item.getpIndex().equals(lastItem.getpIndex())) {
                                addIndexHeader(simpleArrayList, item.getpIndex());
                            }
                        } else {
                            addIndexHeader(simpleArrayList, item.getpIndex());
                        }
                        simpleArrayList.add(new CardCaseItem(item));
                    }
                }
                return simpleArrayList;
            } else {
                return new ArrayList<>();
            }
        }
    };

    /**
     * Same grouping as the collected part of myResultMapper, applied to the organisation card
     * list, with no own-card section.
     */
    Function<CardCaseCompanyResult, List<CardCaseItem>> orgResultMapper = new Function<CardCaseCompanyResult, List<CardCaseItem>>() {
        @Override
        public List<CardCaseItem> apply(CardCaseCompanyResult o) throws Exception {
            if (!AppUtils.isEmpty(o.getOrgCardList())) {
                indexPaths.clear();
                List<CardCaseNormalItem> subscised = o.getOrgCardList();
                updateFooterCount(AppUtils.isEmpty(subscised) ? 0 : subscised.size());
                List<CardCaseItem> simpleArrayList = new ArrayList<>();

                if (!AppUtils.isEmpty(subscised)) {
                    for (int i = 0, size = subscised.size(); i < size; i++) {
                        CardCaseNormalItem item = subscised.get(i);
                        if (i != 0) {
                            CardCaseNormalItem lastItem = subscised.get(i - 1);
                            if (!item.getpIndex().equals(lastItem.getpIndex())) {
                                addIndexHeader(simpleArrayList, item.getpIndex());
                            }
                        } else {
                            addIndexHeader(simpleArrayList, item.getpIndex());
                        }
                        simpleArrayList.add(new CardCaseItem(item));
                    }

                }

                return simpleArrayList;
            } else return new ArrayList<CardCaseItem>();
        }
    };

    /**
     * On success it marks the my tab as loaded and deserialises the payload; on failure it shows
     * the server message and continues with the empty placeholder so the stored lists can still be
     * shown.
     */
    private Function<BaseParser, CardCaseMyResult> myParser = new Function<BaseParser, CardCaseMyResult>() {
        @Override
        public CardCaseMyResult apply(BaseParser baseParser) throws Exception {
            if (baseParser.isSuccess()) {
                myLoaded = true;
                return baseParser.returnObj(new TypeToken<CardCaseMyResult>() {
                }.getType());
            } else {
                showLoadError(baseParser.getBaseRetrofitBean().getMsg());
                return CardCaseMyResult.empty;
            }
        }
    };

    /**
     * Organisation counterpart of myParser, setting companyLoaded on success.
     */
    private Function<BaseParser, CardCaseCompanyResult> orgParser = new Function<BaseParser, CardCaseCompanyResult>() {
        @Override
        public CardCaseCompanyResult apply(BaseParser baseParser) throws Exception {
            if (baseParser.isSuccess()) {
                companyLoaded = true;
                return baseParser.returnObj(new TypeToken<CardCaseCompanyResult>() {
                }.getType());
            } else {
                showLoadError(baseParser.getBaseRetrofitBean().getMsg());
                return CardCaseCompanyResult.empty;
            }
        }
    };

    /**
     * On a tab switch it picks the empty view for the new tab, clears the footer, rows and index
     * so that old data is not shown, and starts a fresh load with needReload set.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == rbMy.getId()) {
                adapter.setEmptyView(myListEmpty ? emptyViewMyNoCard : emptyViewMy);
            } else {
                adapter.setEmptyView(emptyViewOrg);
            }
            needReload = true;
            if (adapter.getFooterLayoutCount() > 0)
                adapter.removeAllFooterView();
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            indexAdapter.getIndexPaths().clear();
            indexAdapter.notifyDataSetChanged();
            cusRv.startFresh();
        }
    };


    /**
     * The organisation server time is stored per organisation id, so switching organisations does
     * not reuse another organisation's time.
     */
    private String getOrgCacheKey() {
        return "card_case_org_s_t_" + AppEnvironment.getCurrentUser().getMrOrg().getId_();
    }

    /**
     * A positive count adds the footer once and updates its text; zero removes it. Both run on the
     * UI thread because the mappers call this from inside the pipeline.
     */
    private void updateFooterCount(final int count) {
        if (count > 0) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter.getFooterLayoutCount() == 0)
                        adapter.addFooterView(footerText);
                    footerText.setText(count + "张名片");
                }
            });
        } else {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter.getFooterLayoutCount() > 0)
                        adapter.removeAllFooterView();
                }
            });
        }
    }

    /**
     * Restores the list to an idle, usable state and shows a toast only for a non-empty message.
     */
    private void showLoadError(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cusRv.setFinishLoading(false);
                adapter.setEnableLoadMore(false);
                lvIndex.setEnabled(true);
                if (!TextUtils.isEmpty(msg))
                    AppUtils.showMessage(mContext, msg);
            }
        });

    }


    /**
     * Applies the my-tab response to local storage and returns the lists read back from
     * CardCaseRepository, so the result reflects everything stored and not only the change in this
     * response.
     */
    private Function<CardCaseMyResult, CardCaseMyResult> myCacheMerger = new Function<CardCaseMyResult, CardCaseMyResult>() {
        @Override
        public CardCaseMyResult apply(final CardCaseMyResult remoteResult) throws Exception {

            // Status "0" means the user has no cards: the stored time is removed so that the next
            // request starts again from the empty default. "1" restores the normal empty view, and
            // "2" only cleans up the repository.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("0".equals(remoteResult.getStatus())) {
                        myListEmpty = true;
                        adapter.setEmptyView(emptyViewMyNoCard);
                        CardCaseRepository.cleanupInvalid();
                        prefCache.remove("card_case_my_s_t");
                    } else if ("1".equals(remoteResult.getStatus())) {
                        myListEmpty = false;
                        adapter.setEmptyView(emptyViewMy);
                    } else if ("2".equals(remoteResult.getStatus())) {
                        CardCaseRepository.cleanupInvalid();
                    }
                }
            });

            // Only a response with a non-null, non-zero server time saves the time and the lists;
            // the boolean argument marks the own cards (true) apart from the collected cards
            // (false).
            if (null != remoteResult.getSerTime() && 0 != remoteResult.getSerTime()) {
                prefCache.putString("card_case_my_s_t", remoteResult.getSerTime() + "");
                CardCaseRepository.saveCollectList(remoteResult.getMyCardList(), true);
                CardCaseRepository.saveCollectList(remoteResult.getCollectCardList(), false);

            }
            CardCaseMyResult result = new CardCaseMyResult();
            result.setMyCardList(CardCaseRepository.findMine());
            result.setCollectCardList(CardCaseRepository.findCollected());
            // Status and server time are copied so that later steps still see the response's
            // values.
            result.setStatus(remoteResult.getStatus());
            result.setSerTime(remoteResult.getSerTime());
            return result;
        }
    };

    /**
     * Organisation counterpart of myCacheMerger: new cards are tagged with the response's org id,
     * saved under the current organisation, and the full list for that organisation is read back.
     */
    private Function<CardCaseCompanyResult, CardCaseCompanyResult> orgCacheMerger = new Function<CardCaseCompanyResult, CardCaseCompanyResult>() {
        @Override
        public CardCaseCompanyResult apply(CardCaseCompanyResult remoteResult) throws Exception {
            if (null != remoteResult.getSerTime() && 0 != remoteResult.getSerTime()) {
                prefCache.putString(getOrgCacheKey(), remoteResult.getSerTime() + "");
                List<CardCaseNormalItem> orgCardList = remoteResult.getOrgCardList();
                for (CardCaseNormalItem item : orgCardList) {
                    item.setOrgId(remoteResult.getOrgid());
                }
                CardCaseRepository.saveOrgCollectList(orgCardList, AppEnvironment.getCurrentUser().getMrOrg().getId_());
            }
            CardCaseCompanyResult result = new CardCaseCompanyResult();
            result.setOrgCardList(CardCaseRepository.findOrgCollectedByOrg(AppEnvironment.getCurrentUser().getMrOrg().getId_()));
            result.setStatus(remoteResult.getStatus());
            result.setSerTime(remoteResult.getSerTime());
            return result;
        }
    };

    /**
     * Appends a header row and records its position in indexPaths; the pIndex "~" is shown as "#".
     * Example: with 4 rows already present, pIndex "C" adds the header at row 4 and the index
     * entry (4, "C").
     */
    private void addIndexHeader(List<CardCaseItem> simpleArrayList, String pindex) {

        simpleArrayList.add(new CardCaseItem(true, "~".equals(pindex) ? "#" : pindex));
        indexPaths.add(new IndexPath(simpleArrayList.size() - 1, "~".equals(pindex) ? "#" : pindex));
    }


    /**
     * Applies a single card change from elsewhere without reloading. Events that arrive during a
     * load are dropped, because the load will replace the rows anyway.
     */
    public void onEvent(final CardCaseEvent event) {
        if (loading) return;
        cusRv.post(new Runnable() {
            @Override
            public void run() {
                CardCaseNormalItem item = event.getItem();
                if (event.getAction() == CardCaseEvent.CardAction.DELETE) {
                    removeItem(item);
                } else if (event.getAction() == CardCaseEvent.CardAction.UPDATE) {
                    if (rbMy.isChecked()) {
                        // In the my tab a card stays if it is collected or the user's own, and it
                        // is removed when both flags are "0"; any other flag values leave the list
                        // unchanged.
                        if ("1".equals(item.getIsSc()) || "1".equals(item.getIsMe())) {
                            updateItem(item);
                        } else if ("0".equals(item.getIsSc()) && "0".equals(item.getIsMe())) {
                            removeItem(item);
                        }
                    } else {
                        if ("1".equals(item.getIsOrgSc())) {
                            updateItem(item);
                        } else if ("0".equals(item.getIsOrgSc())) {
                            removeItem(item);
                        }
                    }
                } else if (event.getAction() == CardCaseEvent.CardAction.INSERT) {
                    insertItem(item);
                }
                // Every change can shift row positions, so the index is rebuilt after each event.
                rebuildIndex();
            }
        });

    }

    /**
     * Recomputes the index and the footer count from the adapter's rows. A header directly
     * followed by another header is removed and the loop steps back to recheck that position.
     * Example: [A header, B header, card] becomes [B header, card] with index [(0, "B")] and count
     * 1.
     */
    private void rebuildIndex() {
        List<IndexPath> indexPaths = new ArrayList<>();
        List<CardCaseItem> items = adapter.getData();
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            CardCaseItem cardCaseItem = items.get(i);
            if (!cardCaseItem.isHeader)
                count++;
            if (i != items.size() - 1 && cardCaseItem.isHeader && items.get(i + 1).isHeader) {
                adapter.remove(i);
                i--;
            } else if (cardCaseItem.isHeader) {
                // Labels use only the first character of the header text, so the own-card header
                // yields the same single-character label that insertItem skips.
                indexPaths.add(new IndexPath(i, cardCaseItem.header.substring(0, 1)));
            }
        }
        indexAdapter.setIndexPaths(indexPaths);
        indexAdapter.notifyDataSetChanged();
        // Height is reset to wrap content so that the index view can resize to the new number of
        // labels.
        RelativeLayout.LayoutParams pm = (RelativeLayout.LayoutParams) lvIndex.getLayoutParams();
        pm.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lvIndex.setLayoutParams(pm);
        footerText.setText(count + "张名片");
    }

    /**
     * Removes only the first row with a matching card id, then drops any header left without
     * cards.
     */
    public void removeItem(CardCaseNormalItem item) {

        List<CardCaseItem> items = adapter.getData();
        for (int i = 0; null != items && i < items.size(); i++) {
            CardCaseItem cardCaseItem = items.get(i);
            if (!cardCaseItem.isHeader) {
                if (item.getCardId().equals(cardCaseItem.getCardCaseNormalItem().getCardId())) {
                    adapter.remove(i);
                    removeDuplicateHeaders();
                    return;
                }
            }
        }
    }

    /**
     * Replaces the row in place when getXm is unchanged; otherwise it removes the row and inserts
     * the card again so that it is placed by its current values. A card that is not found is
     * inserted.
     */
    public void updateItem(CardCaseNormalItem item) {

        List<CardCaseItem> items = adapter.getData();
        boolean finded = false;
        for (int i = 0; null != items && i < items.size(); i++) {
            CardCaseItem cardCaseItem = items.get(i);
            if (!cardCaseItem.isHeader) {
                if (item.getCardId().equals(cardCaseItem.getCardCaseNormalItem().getCardId())) {
                    finded = true;
                    if (cardCaseItem.getCardCaseNormalItem().getXm().equals(item.getXm())) {
                        adapter.setData(i, new CardCaseItem(item));
                    } else {
                        adapter.remove(i);
                        removeDuplicateHeaders();
                        insertItem(item);
                    }

                    break;

                }
            }
        }
        if (!finded) {
            insertItem(item);
        }
    }

    /**
     * Removes a header followed by another header and a header in the last row, stepping back
     * after each removal. Example: [A, card, B, C, card, D] becomes [A, card, C, card].
     */
    private void removeDuplicateHeaders() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (i < adapter.getData().size() - 1 && adapter.getItem(i).isHeader && adapter.getItem(i + 1).isHeader) {
                adapter.remove(i);
                i--;
            } else if (i == adapter.getData().size() - 1 && adapter.getItem(i).isHeader) {
                adapter.remove(i);
                i--;
            }
        }
    }

    /**
     * Places a card using the positions in indexAdapter, so those positions must match the current
     * rows; onEvent rebuilds the index afterwards. With no index entries, a header and the card
     * are appended.
     */
    public void insertItem(CardCaseNormalItem item) {

        List<CardCaseItem> items = adapter.getData();
        String indexText = "~".equals(item.getpIndex()) ? "#" : item.getpIndex();
        if (indexAdapter.getCount() == 0) {
            adapter.addData(new CardCaseItem(true, indexText));
            adapter.addData(new CardCaseItem(item));
            return;
        }
        // Entries are checked in order: a matching label inserts into that section; the first
        // non-self label whose first character is greater than the card's pIndex gets a new header
        // and the card at its position; otherwise both are appended. Example: index [(0, A), (3,
        // C)] and pIndex "B" puts the B header at row 3 and the card at row 4.
        for (int i = 0; i < indexAdapter.getCount(); i++) {
            if (indexAdapter.getIndexPath(i).getText().equals(indexText)) {
                insertSorted(item, items, i);
                break;
            } else if (!"我".equals(indexAdapter.getIndexPath(i).getText())
                    && indexAdapter.getIndexPath(i).getText().charAt(0) > item.getpIndex().charAt(0)) {
                adapter.addData(indexAdapter.getIndexPath(i).getIndex(), new CardCaseItem(true, indexText));
                adapter.addData(indexAdapter.getIndexPath(i).getIndex() + 1, new CardCaseItem(item));
                break;
            } else if (i == indexAdapter.getCount() - 1) {
                adapter.addData(new CardCaseItem(true, indexText));
                adapter.addData(new CardCaseItem(item));
                break;
            }
        }
    }

    /**
     * Scans the section from just after its header up to the next header's row, or the end of the
     * list for the last section, and inserts before the first card with the same pIndex that the
     * comparator ranks after the new card. If none ranks after it, the card goes to the end of the
     * section. Example: header at 2 and next header at 5 scan rows 3 and 4, with a fallback to row
     * 5.
     */
    private void insertSorted(CardCaseNormalItem item, List<CardCaseItem> cardCaseItems, int pos) {

        IndexPath currentPath = indexAdapter.getIndexPath(pos);
        int startPos = currentPath.getIndex() + 1;
        IndexPath nextPath = pos != indexAdapter.getCount() - 1 ? indexAdapter.getIndexPath(pos + 1) : null;
        int count;
        if (null == nextPath) {
            count = cardCaseItems.size();
        } else {
            count = nextPath.getIndex();
        }
        for (; startPos < count; startPos++) {
            CardCaseItem cardCaseItem = cardCaseItems.get(startPos);
            if (!cardCaseItem.isHeader && cardCaseItem.getCardCaseNormalItem().getpIndex().equals(item.getpIndex())
                    && comparator.compareItems(cardCaseItem.getCardCaseNormalItem(), item) > 0) {
                adapter.addData(startPos, new CardCaseItem(item));
                return;
            }
        }
        adapter.addData(count, new CardCaseItem(item));
    }


}
