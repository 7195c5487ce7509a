/*
 * Orders LatLng points by the product of their latitude and longitude.
 */
package com.talvoria.qtx.model.field;

import com.baidu.mapapi.model.LatLng;

import java.util.Comparator;

public class LatLngComparator implements Comparator<LatLng> {

  boolean isWn2Es = true;

  public LatLngComparator() {
  }

  //true 按纬度×经度从小到大排序，false 从大到小排序
  public LatLngComparator(boolean isWn2Es) {
    this.isWn2Es = isWn2Es;
  }

  @Override
  public int compare(LatLng o1, LatLng o2) {
    double v = o1.latitude * o1.longitude;
    double v2 = o2.latitude * o2.longitude;
    if (v == v2) {
      return 0;
    }
    // In ascending mode, comparing (2,3) with (1,4) gives 6 > 4, so 1 is returned. Points such as
    // (2,3) and (3,2) compare as equal.
    boolean small2big = v > v2;
    if (isWn2Es ? !small2big : small2big) {
      return -1;
    } else {
      return 1;
    }
  }
}
