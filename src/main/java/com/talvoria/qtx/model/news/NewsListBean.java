/*
 * Pairs a list of LbtDataBean entries with a list of NewsDataBean entries. Both fields are
 * package-private and start null because no constructor creates them, so callers should check for
 * null before iterating.
 */
package com.talvoria.qtx.model.news;

import java.util.List;

public class NewsListBean {
    List<LbtDataBean>  lbtData;
    List<NewsDataBean> newsData;

    public List<LbtDataBean> getLbtData() {
        return lbtData;
    }

    public List<NewsDataBean> getNewsData() {
        return newsData;
    }

    public void setLbtData(List<LbtDataBean> lbtData) {
        this.lbtData = lbtData;
    }

    public void setNewsData(List<NewsDataBean> newsData) {
        this.newsData = newsData;
    }
}
