/*
 * Plain holder for one category: a code, a name and a list of NewsTypeBean children under nc1Son.
 * A list of these forms a two-level tree with NewsTypeBean at the leaves.
 */
package com.talvoria.qtx.model.cityeast;

import com.talvoria.qtx.model.news.NewsTypeBean;

import java.util.List;

public class CdNcBean {
    private String nc1Code;
    private String nc1Name;
    private List<NewsTypeBean> nc1Son;

    public String getNc1Code() {
        return nc1Code;
    }

    public String getNc1Name() {
        return nc1Name;
    }

    public List<NewsTypeBean> getNc1Son() {
        return nc1Son;
    }

    public void setNc1Code(String nc1Code) {
        this.nc1Code = nc1Code;
    }

    public void setNc1Name(String nc1Name) {
        this.nc1Name = nc1Name;
    }

    public void setNc1Son(List<NewsTypeBean> nc1Son) {
        this.nc1Son = nc1Son;
    }
}
