// Stand-in for the Baidu Map SDK search module (com.baidu.mapapi.search.geocode.GeoCoder). There is no address
// database: a reverse look-up answers the address of the location setting (system property
// "baidu.location" = "latitude,longitude[,address[,city]]", as read by com.baidu.location.LocationClient)
// when one is set, with the place at that address as its one nearby place, else RESULT_NOT_FOUND. The answer is
// posted to the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        String setting = System.getProperty("baidu.location");
        String[] parts = setting == null ? new String[0] : setting.split(",", 4);
        if (parts.length > 2) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.address = parts[2];
            result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
            result.addressDetail.city = parts.length > 3 ? parts[3] : "";
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
