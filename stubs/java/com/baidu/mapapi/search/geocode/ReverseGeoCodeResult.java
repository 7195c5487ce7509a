// Stand-in for the Baidu Map SDK search module (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    LatLng location;
    String address;
    AddressComponent addressDetail;

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    /** The one place known near the location: the one at its address (none without an address). */
    public List<PoiInfo> getPoiList() {
        List<PoiInfo> pois = new ArrayList<>();
        if (address != null) {
            PoiInfo place = new PoiInfo();
            place.name = address;
            place.address = address;
            place.city = addressDetail.city;
            place.location = location;
            pois.add(place);
        }
        return pois;
    }

    public static class AddressComponent {
        public String city;
    }
}
