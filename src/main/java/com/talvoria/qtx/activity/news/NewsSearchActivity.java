/*
 * Runs a news keyword search. A search bar takes the query, and the first non-empty search adds a
 * HeadlinesFragment under the tag "fr", with a fixed "sy" channel and the query as its title
 * argument. Later searches reuse that fragment through setTitle instead of adding another one.
 * After the activity is recreated, the fragment is found again by its tag, so searches still go to
 * the existing one.
 */
package com.talvoria.qtx.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.BindView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.main.HeadlinesFragment;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.model.news.NewsTypeBean;

public class NewsSearchActivity extends BaseActivity {
    /**
     * Null until the first search, or until it is restored from the fragment manager in onCreate.
     */
    private HeadlinesFragment resultFragment;

    @BindView(R.id.common_top)
    CusSearchBar cusSearchBar;

    /**
     * The bar's trimmed text, updated on every change.
     */
    private String keyword = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, NewsSearchActivity.class);
        context.startActivity(intent);
    }

    private void setupSearchBar() {
        cusSearchBar.setHint("搜索");
        cusSearchBar.setSearchBarCallBack(new CusSearchBar.SearchBarCallback() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onTextChanged2(CharSequence s, int start, int before, int count) {
                super.onTextChanged2(s, start, before, count);
                keyword = s.toString().trim();
            }

            @Override
            public void onSearch(String key) {
                // Trimmed first, so a query of only spaces counts as empty and shows the toast
                // instead of searching.
                key = key.trim();
                //处理搜寻动作
                if (TextUtils.isEmpty(key)) {
                    AppUtils.showToast(mContext, "请输入查询条件");
                } else {
                    AppUtils.hideKeyboard(mContext);
                    // Only the first search creates and adds the fragment; for example, searching
                    // "a" and then "b" adds one fragment and then calls setTitle("b") on it.
                    if (resultFragment == null) {
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        resultFragment = new HeadlinesFragment();
                        Bundle bundle = new Bundle();
                        NewsTypeBean bean = new NewsTypeBean();
                        // The search always runs in the fixed channel with code "sy", passed to
                        // the fragment as a serialized bean.
                        bean.setCode_("sy");
                        bundle.putSerializable("news", bean);
                        bundle.putString("title", key);
                        resultFragment.setArguments(bundle);
                        // The tag "fr" must match the lookup in onCreate, or a recreated activity
                        // would add a second result fragment.
                        fragmentTransaction.add(R.id.rl_main_content, resultFragment, "fr");
                        fragmentTransaction.commit();
                    } else {
                        resultFragment.setTitle(key);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_news_search);
        // After recreation the fragment manager restores the added fragment itself, so it is
        // looked up by tag rather than created again.
        if (savedInstanceState != null) {
            resultFragment = (HeadlinesFragment) getSupportFragmentManager().findFragmentByTag("fr");
        }
        // The search bar is set up after any restore, so its callback already sees the restored
        // fragment.
        setupSearchBar();
    }
}
