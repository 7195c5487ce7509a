/*
 * Orders clusters in ascending order of the product of their latitude and longitude. For example,
 * (30, 120) gives 3600 and sorts before (31, 120), which gives 3720; equal products compare as 0.
 */
package com.talvoria.qtx.activity.company;

import java.util.Comparator;

public class ProductComparator implements Comparator {

    public int compareProduct(MarkerCluster prod1, MarkerCluster prod2) {
        if((prod1.getPosition().latitude*prod1.getPosition().longitude)>(prod2.getPosition().latitude*prod2.getPosition().longitude)){
            return 1;
        }else if((prod1.getPosition().latitude*prod1.getPosition().longitude)==(prod2.getPosition().latitude*prod2.getPosition().longitude)){
            return 0;
        }else
            return -1;
    }

    @Override
    public int compare(Object markerCluster, Object t1) {
        // The arguments are cast to MarkerCluster, so any other type throws ClassCastException.
        return compareProduct((MarkerCluster) markerCluster,(MarkerCluster) t1);
    }
}
