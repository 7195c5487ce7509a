/*
 * Supplies one pager page per news type: a type whose name and code both match the literals below
 * gets a RankFragment, and every other type gets a HeadlinesFragment that carries its bean. Page
 * titles come straight from each bean's name.
 */
package com.talvoria.qtx.activity.news.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvoria.qtx.activity.main.HeadlinesFragment;
import com.talvoria.qtx.activity.main.RankFragment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.news.NewsTypeBean;

import java.util.List;

public class NewsPagerAdapter
    extends FragmentPagerAdapter {
  List<NewsTypeBean> newsTypes;

  public NewsPagerAdapter(FragmentManager fm, List<NewsTypeBean> newsTypes) {
    super(fm);
    this.newsTypes = newsTypes;
  }

  @Override
  public Fragment getItem(int position) {
    // A null entry at this position yields no fragment instead of failing on the name and code
    // lookups below.
    if (newsTypes.get(position) == null) return null;
    if (newsTypes.size() > 0) {
      // the ranking type gets its own fragment, every other type shows headlines
      if (newsTypes.get(position).getName_().equals("排行榜") && newsTypes.get(position).getCode_().equals("ph")) {
        return new RankFragment();
      } else {
        HeadlinesFragment fragment = new HeadlinesFragment();
        Bundle bundle = new Bundle();
        // The whole bean travels to the fragment as a Serializable argument under the key news.
        bundle.putSerializable("news", newsTypes.get(position));
        fragment.setArguments(bundle);
        return fragment;
      }
    }
    return null;
  }

  @Override
  public int getCount() {
    return AppUtils.isEmpty(newsTypes) ? 0 : newsTypes.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return newsTypes.get(position).getName_();
  }
}
