/*
 * Plain holder that groups several pieces of data in one object: a cdDtnl value with cdDtnlName, a
 * list of CdNcBean categories (each holding NewsTypeBean children), a list of LbtDataBean and a
 * list of NewsDataBean.
 */
package com.talvoria.qtx.model.cityeast;

import com.talvoria.qtx.model.news.LbtDataBean;
import com.talvoria.qtx.model.news.NewsDataBean;

import java.util.List;

public class CityEastBean {
    private String cdDtnl;
    private String cdDtnlName;
    /**
     * Like the other lists here, this stays null until its setter is called, so readers must
     * handle null as well as empty.
     */
    private List<CdNcBean> cdNc;
    private List<LbtDataBean> lbtData;
    private List<NewsDataBean> newsData;

    public String getCdDtnl() {
        return cdDtnl;
    }

    public String getCdDtnlName() {
        return cdDtnlName;
    }

    public List<CdNcBean> getCdNc() {
        return cdNc;
    }

    public List<LbtDataBean> getLbtData() {
        return lbtData;
    }

    public List<NewsDataBean> getNewsData() {
        return newsData;
    }

    public void setCdDtnl(String cdDtnl) {
        this.cdDtnl = cdDtnl;
    }

    public void setCdDtnlName(String cdDtnlName) {
        this.cdDtnlName = cdDtnlName;
    }

    public void setCdNc(List<CdNcBean> cdNc) {
        this.cdNc = cdNc;
    }

    public void setLbtData(List<LbtDataBean> lbtData) {
        this.lbtData = lbtData;
    }

    public void setNewsData(List<NewsDataBean> newsData) {
        this.newsData = newsData;
    }
}
