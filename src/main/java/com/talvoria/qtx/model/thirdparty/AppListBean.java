/*
 * Holds three lists of third-party app entries and, through fixData, derives the third list from
 * the first two by matching app_code_. Call fixData only after both dyAppList and orgAppList are
 * set, because it iterates each and a null list throws NullPointerException. Each call replaces
 * unDyAppList with a fresh list.
 */
package com.talvoria.qtx.model.thirdparty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppListBean {
    private List<ThirdPartyAppItemBean> dyAppList;
    private List<ThirdPartyAppItemBean> orgAppList;
    private List<ThirdPartyAppItemBean> unDyAppList;

    public List<ThirdPartyAppItemBean> getOrgAppList() {
        return this.orgAppList;
    }

    public List<ThirdPartyAppItemBean> getDyAppList() {
        return this.dyAppList;
    }

    public List<ThirdPartyAppItemBean> getUnDyAppList() {
        return this.unDyAppList;
    }

    public void setOrgAppList(List<ThirdPartyAppItemBean> orgAppList) {
        this.orgAppList = orgAppList;
    }

    public void setDyAppList(List<ThirdPartyAppItemBean> dyAppList) {
        this.dyAppList = dyAppList;
    }

    public void setUnDyAppList(List<ThirdPartyAppItemBean> unDyAppList) {
        this.unDyAppList = unDyAppList;
    }

    /**
     * Example: with dy=[A,C] and org=[A,B], A is marked sub and takes org's icon and name, C is
     * left unchanged, and unDy becomes [B]. A dy entry with a null app_code_ throws on equals.
     */
    public void fixData() {
        this.unDyAppList = new ArrayList();
        for (ThirdPartyAppItemBean dyApp : this.dyAppList) {
            Iterator it = this.orgAppList.iterator();
            while (true) {
                if (it.hasNext()) {
                    ThirdPartyAppItemBean orgApp = (ThirdPartyAppItemBean) it.next();
                    // Only the first org entry with the same code is used. Dy entries with no
                    // match keep whatever isSub, icon and name they already had.
                    if (dyApp.getApp_code_().equals(orgApp.getApp_code_())) {
                        dyApp.setSub(true);
                        dyApp.setApp_icon_(orgApp.getApp_icon_());
                        dyApp.setApp_name_(orgApp.getApp_name_());
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        for (ThirdPartyAppItemBean orgApp : this.orgAppList) {
            boolean hasData = false;
            Iterator it2 = this.dyAppList.iterator();
            while (true) {
                if (it2.hasNext()) {
                    if (((ThirdPartyAppItemBean) it2.next()).getApp_code_().equals(orgApp.getApp_code_())) {
                        hasData = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!hasData) {
                // Adds the same org object, not a copy, so unDy keeps the order of orgAppList.
                this.unDyAppList.add(orgApp);
            }
        }
    }
}
