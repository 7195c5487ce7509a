package com.talvoria.qtx.model;

import java.util.List;

/**
 * Data of ms/collect/queryCollectList.
 */
public class CollectData {
    private List<CollectList> collectList;

    public List<CollectList> getCollectList() {
        return collectList;
    }
}
