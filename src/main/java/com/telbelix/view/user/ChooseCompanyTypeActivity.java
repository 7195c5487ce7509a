/*
 * Lets the user pick an industry from a two-level list parsed from the hy.json asset, and returns
 * the chosen second-level CompanyType as the "type" extra of an OK result. In normal mode the left
 * list shows first-level types and the right list shows the selected type's children. Search mode
 * hides the left list and fills the right list with matching children. searchCompanyTypes is the
 * one data path for both modes: it debounces, parses the asset once on a background thread, and
 * branches on the searching flag when it delivers results. The optional "key" extra preselects the
 * parent that contains that child.
 */
package com.telbelix.view.user;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.transition.ChangeBounds;
import android.support.transition.Fade;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbelix.model.CompanyType;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ChooseCompanyTypeActivity extends BaseActivity {

    /**
     * Read and updated only by parentClickListener, which drops taps that arrive within 300 ms of
     * the last accepted one.
     */
    long lastClickTime;//上次点击时间
    @BindView(R.id.search_top_bar)
    CusSearchBar cusSearchBar;//带有搜索框搜索栏
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.rv_child)
    RecyclerView rvChild;//二级分类列表
    @BindView(R.id.rv_parent)
    RecyclerView rvParent;//一级分类列表
    @BindView(com.evroren.rxutil.R.id.top)
    RelativeLayout top;
    @BindView(R.id.tv_search_fake)
    TextView tvSearchFake;//搜索栏假栏
    @BindView(R.id.ll_search_fake)
    LinearLayout llSearchFake;//搜索栏假栏布局容器
    @BindView(R.id.top_bar)
    CusTopBar cusTopBar;//标题栏
    @BindView(R.id.rl_content)
    LinearLayout rlContent;//内容布局容器
    /**
     * Passed to the search task as params[0]. It is set to null both on entering and on leaving
     * search mode.
     */
    String searchKeyword;//搜索关键词
    /**
     * Filled lazily inside doInBackground on the first run, then reused by every later search.
     */
    List<CompanyType> allTypes;
    /**
     * Decides whether text changes start a search, and whether onPostExecute fills the parent list
     * or the child list.
     */
    boolean searching;

    BaseActivity.KeyboardShowCallback keyboardCallback = new BaseActivity.KeyboardShowCallback() {
    };//软键盘状态回调
    Handler handler = new Handler();//UI线程Handler
    /**
     * Child key from the launching intent. It is cleared by the first selectParent call, so only
     * the first selection scrolls the parent list.
     */
    private String initialKey;//初始key
    private CompanyTypeAdapter parentAdapter;
    private CompanyTypeAdapter childAdapter;
    private AsyncTask<String, Void, List<CompanyType>> searchTask;//搜索异步处理任务

    /**
     * A null item is sent as an empty key, and no child key equals it.
     */
    public static void start(Activity activity, CompanyType item) {
        start(activity, item == null ? "" : item.getKey());
    }

    public static void start(Activity activity, String key) {
        Intent intent = new Intent(activity, ChooseCompanyTypeActivity.class);
        intent.putExtra("key", key);
        activity.startActivityForResult(intent, AppEnvironment.requestCodeSound);
    }

    /**
     * Each call removes every pending post on handler and schedules a fresh run 50 ms later.
     * Several quick keystrokes therefore launch only one task, for the latest keyword.
     */
    private void searchCompanyTypes() {
        //取消尚未执行的回调和消息,延迟后重新异步处理
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            if (searchTask != null) {
                //上一个搜索任务还在异步执行,取消它
                searchTask.cancel(true);
            }
            searchTask = new AsyncTask<String, Void, List<CompanyType>>() {

                @Override
                protected List<CompanyType> doInBackground(String... params) {
                    List<CompanyType> result = new ArrayList<>();
                    //为回调准备数据
                    if (allTypes == null) {//如果还没请求过数据，从assets里获取
                        // Parsed only while allTypes is null, so the asset is read once for the
                        // activity's lifetime.
                        allTypes = new Gson().fromJson(readAssetFile("hy.json"), new TypeToken<List<CompanyType>>() {
                        }.getType());
                    }
                    String keyword = params[0];
                    // In search mode an empty keyword skips the loops and returns an empty list,
                    // which clears the child list.
                    if (!TextUtils.isEmpty(keyword) || searching) {//搜索模式
                        if (!TextUtils.isEmpty(keyword)) {
                            //在所有子行业中查找
                            for (int index = 0; index < allTypes.size(); index++) {
                                CompanyType companyType = allTypes.get(index);
                                for (int secIndex = 0; secIndex < companyType.getChildren().size(); secIndex++) {
                                    CompanyType childType = allTypes.get(index).getChildren().get(secIndex);
                                    if (childType.getName().contains(keyword)) {
                                        result.add(childType);
                                    }
                                }
                            }
                        }
                    } else {
                        // Normal mode returns every first-level type for the parent list.
                        result.addAll(allTypes);
                        //是否需要高亮一级分类
                        if (initialKey != null) {
                            for (int firIndex = 0; firIndex < allTypes.size(); firIndex++) {
                                CompanyType companyType = allTypes.get(firIndex);
                                List<CompanyType> childrens = companyType.getChildren();
                                for (int secIndex = 0; secIndex < childrens.size(); secIndex++) {
                                    CompanyType secChild = childrens.get(secIndex);
                                    // The first child whose key matches ends the scan. Its
                                    // parent's key and index are stored on parentAdapter for
                                    // onPostExecute to select. selectedPosition is still -1 when
                                    // setSelectedKey runs, so no redraw is requested from this
                                    // background thread.
                                    if (secChild.getKey().equals(initialKey)) {//找到该初始key对应的一级分类的position
                                        parentAdapter.setSelectedKey(companyType.getKey());
                                        parentAdapter.setSelectedPosition(firIndex);
                                        return result;
                                    }
                                }
                            }
                        }

                    }
                    return result;
                }

                @Override
                protected void onPostExecute(List<CompanyType> companyTypes) {
                    super.onPostExecute(companyTypes);
                    if (!searching) {//处于普通模式修改一级列表数据
                        //一级列表还没有数据时才设置数据
                        if (AppUtils.isEmpty(parentAdapter.getData())) {
                            parentAdapter.setNewData(companyTypes);
                        }
                        boolean noSelectedKey = parentAdapter.getSelectedKey() == null;
                        // With no preselected key the first parent, at index 0, is selected.
                        // Otherwise the index found from initialKey is used.
                        selectParent(noSelectedKey ? 0 : parentAdapter.getSelectedPosition());
                    } else {//处于搜索模式修改二级列表数据
                        childAdapter.setNewData(companyTypes);
                        searchTask = null;
                    }
                    // Runs in both modes and pairs with the showProgress call in onCreate.
                    dismissProgress();
                }
            };
            searchTask.execute(searchKeyword);
        }, 50);
    }

    private void exitSearch() {
        // searching is cleared before the text is reset, so the onAfterTextChanged triggered by
        // setText returns early and starts no search.
        searching = false;
        searchKeyword = null;
        cusSearchBar.getEditSearch().setText("");
        // While the keyboard is up it is hidden and keyboardCallback is registered instead of
        // switching layout at once. Without the keyboard, normal mode is shown directly.
        if (isKeyboardShowing()) {
            cusSearchBar.hideSoftInput();
            setOnKeyboardShowCallback(keyboardCallback);
        } else {
            showNormalMode();
        }
    }

    /**
     * 搜索模式，左侧行业列表隐藏丶搜索栏显示
     * 二级列表清空
     */
    private void enterSearch() {
        // Set first, so text typed from now on starts searches.
        searching = true;
        beginLayoutTransition();
        cusSearchBar.requestLayout();
        cusTopBar.setVisibility(View.GONE);
        llSearchFake.setVisibility(View.GONE);
        cusSearchBar.setVisibility(View.VISIBLE);
        rvParent.setVisibility(View.GONE);
        //请求焦点
        cusSearchBar.postDelayed(() -> {
            cusSearchBar.getEditSearch().requestFocus();
            AppUtils.toggleKeyboard(cusSearchBar.getEditSearch(), true);
            //清空搜索关键词和二级列表
            searchKeyword = null;
            childAdapter.setNewData(new ArrayList<>());
        }, 200L);

    }

    private void beginLayoutTransition() {
        // Fade and ChangeBounds animate the visibility and size changes made to views in the
        // content view right after this call.
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new Fade());
        transitionSet.addTransition(new ChangeBounds());
        transitionSet.setDuration(200);
        TransitionManager.beginDelayedTransition((ViewGroup) getContentView(), transitionSet);
    }


    //读取assets下文件
    public String readAssetFile(String fileName) {
        StringBuilder typeString = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = this.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            // Lines are joined without separators, which keeps JSON content valid. On an
            // IOException, whatever was read so far is returned.
            while ((line = bf.readLine()) != null) {
                typeString.append(line);
            }
        } catch (IOException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return typeString.toString();
    }

    public void showNormalMode() {
        beginLayoutTransition();
        cusTopBar.setVisibility(View.VISIBLE);
        llSearchFake.setVisibility(View.VISIBLE);
        cusSearchBar.setVisibility(View.GONE);
        rvParent.setVisibility(View.VISIBLE);
        //恢复之前选中的一级分类
        int idx = parentAdapter.getSelectedPosition();
        selectParent(idx);
    }

    /**
     * Fetches the parent at idx, moves the highlight to it and shows its children. Comparing the
     * key and the child list skips redundant refreshes. For example, tapping a new parent at index
     * 2 sets its key, redraws row 2, loads its children and scrolls the right list to the top.
     */
    public void selectParent(int idx) {
        CompanyType item = parentAdapter.getItem(idx);
        String key = item.getKey();
        if (!key.equals(parentAdapter.getSelectedKey())) {
            //改变一级选中项并刷新一级列表
            parentAdapter.setSelectedKey(key);
            parentAdapter.notifyItemChanged(idx);
        }
        if (!childAdapter.getData().equals(item.getChildren())) {
            //更新二级列表数据并重置二级列表
            childAdapter.setNewData(item.getChildren());
            rvChild.smoothScrollToPosition(0);
        }
        // Scrolls only for the initial preselection. It is posted so that it runs after the list
        // has laid out its new data.
        if (initialKey != null) {
            rvParent.post(() -> rvParent.smoothScrollToPosition(idx));
        }
        initialKey = null;
    }

    @OnClick(R.id.ll_search_fake)
    void ll_search_fake() {
        enterSearch();
    }

    @Override
    public void onBackPressed() {
        if (searching) {
            exitSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_choose_company_type);
        // Null when the activity was started without a "key" extra; no parent is then preselected
        // and index 0 is used.
        initialKey = getIntent().getStringExtra("key");
        cusTopBar.setTitle("所属行业");
        cusSearchBar.setHint("搜索行业");
        cusSearchBar.setSearchBarCallBack(new CusSearchBar.SearchBarCallback() {
            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onSearch(String keyWord) {

            }

            @Override
            public void onAfterTextChanged(Editable sentence) {
                super.onAfterTextChanged(sentence);
                // Ignores text changes outside search mode, including the clearing done by
                // exitSearch.
                if (!searching) return;
                searchKeyword = sentence.toString();
                searchCompanyTypes();
            }
        });
        // Transition names exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            llSearchFake.setTransitionName("SEARCH_BAR_CONTENT");
        }
        rvChild.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvParent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvParent.addOnItemTouchListener(parentClickListener);
        rvChild.addOnItemTouchListener(childClickListener);
        parentAdapter = new CompanyTypeAdapter(R.layout.item_company_type, null);
        rvParent.setAdapter(parentAdapter);
        childAdapter = new CompanyTypeAdapter(R.layout.item_company_type, null);
        rvChild.setAdapter(childAdapter);
        // The progress stays visible until the first onPostExecute calls dismissProgress.
        showProgress();
        // First load: searching is false and the keyword is null, so this runs the normal-mode
        // branch.
        searchCompanyTypes();

    }

    OnItemChildClickListener parentClickListener = new OnItemChildClickListener() {
        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            super.onItemClick(adapter, view, position);
            //防止快速重复点击
            if (System.currentTimeMillis() - lastClickTime < 300) return;
            lastClickTime = System.currentTimeMillis();
            CompanyType item = (CompanyType) parentAdapter.getItem(position);
            // A tap on the already highlighted parent does nothing.
            if (item.getKey().equals(parentAdapter.getSelectedKey())) return;
            beginLayoutTransition();
            selectParent(position);
        }
    };

    OnItemChildClickListener childClickListener = new OnItemChildClickListener() {
        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            super.onItemClick(adapter, view, position);
            Intent intent = new Intent();
            // The tapped CompanyType is cast to Parcelable for the result extra, and the activity
            // finishes straight away.
            intent.putExtra("type", (Parcelable) childAdapter.getItem(position));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Serves both lists. A row's style depends on whether its item has children, not on which list
     * it is in.
     */
    public static class CompanyTypeAdapter extends BaseQuickAdapter<CompanyType, CompanyTypeAdapter.ViewHolder> {

        String selectedKey;
        /**
         * -1 means no selected row has been bound yet.
         */
        int selectedPosition = -1;

        public CompanyTypeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }


        public String getSelectedKey() {
            return selectedKey;
        }

        public void setSelectedKey(String selectedKey) {
            this.selectedKey = selectedKey;
            // Redraws the previously selected row so it loses the highlight. This is skipped while
            // the position is unknown.
            if (-1 != selectedPosition) {
                notifyItemChanged(selectedPosition);
            }
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        protected void convert(CompanyTypeAdapter.ViewHolder helper, CompanyType item) {
            bindType(helper, item);
        }

        protected void bindType(CompanyTypeAdapter.ViewHolder holder, CompanyType data) {
            holder.init(data);
        }

        class ViewHolder extends BaseViewHolder {
            @BindView(R.id.blue_point)
            View bluePoint;
            @BindView(R.id.tv)
            TextView tv;
            @BindView(R.id.line)
            View line;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void init(CompanyType data) {
                // Leaf items get the right-list style: dot and divider visible, 12sp black text, a
                // 26dp left margin and a white background.
                if (AppUtils.isEmpty(data.getChildren())) {
                    bluePoint.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    tv.setTextSize(12);
                    ((RelativeLayout.LayoutParams) tv.getLayoutParams()).leftMargin = AppUtils.dpToPx(26.0F);
                    tv.requestLayout();
                    tv.setTextColor(Color.BLACK);
                    itemView.setBackgroundColor(Color.WHITE);
                } else {
                    bluePoint.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    tv.setTextSize(10);
                    tv.setTextColor(Color.parseColor("#343434"));
                    // Parent rows get a white background when selected and a grey one otherwise.
                    // Binding the selected row stores its layout position, which keeps
                    // selectedPosition in step with the list on screen.
                    boolean isSelected = data.getKey().equals(selectedKey);
                    if (isSelected) {
                        selectedPosition = getLayoutPosition();
                    }
                    int color = isSelected ? Color.WHITE : Color.parseColor("#ececec");
                    itemView.setBackgroundColor(color);
                    ((RelativeLayout.LayoutParams) tv.getLayoutParams()).leftMargin = AppUtils.dpToPx(20.0F);
                    tv.requestLayout();
                }
                tv.setText(data.getName());

            }
        }
    }
}
