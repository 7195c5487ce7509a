/*
 * Wraps the discoveryList array of a response, as in the sample JSON, into a list of DiscoveryList
 * items. toString prints the list's own string form inside the wrapper name.
 */
package com.talvoria.qtx.model;

import java.util.List;

public class DiscoverData {

    /**
     * discoveryList : [{"commentnum":0,"create_time_":"1970-01-01 08:00:00","file_name_":"","fjnum":0,"id_":"3eff94eed2754ef59c1a0ddb29baed08","index_":"1","readat":"2016-08-32","readflag":"1","readnum":0,"summary_":"","title_":"这是一条小视频路径修改后的视频信息的视频信息","yw_type_":"00"}]
     */

    List<DiscoveryList> discoveryList;

    public List<DiscoveryList> getDiscoveryList() {
        return discoveryList;
    }

    public void setDiscoveryList(List<DiscoveryList> discoveryList) {
        this.discoveryList = discoveryList;
    }

    @Override
    public String toString() {
        return "DiscoverData{" +
                "discoveryList=" + discoveryList +
                '}';
    }
}
