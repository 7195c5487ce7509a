package com.telbelix.model

import com.e.b.a.c_2

/**
 * needWifi is the only var, so it can change after construction; as a data-class field it also
 * feeds equals and hashCode.
 */
data class KqRule(
    @c_2(a = "id") val id_: String,
    @c_2(a = "orgId") val orgId: String,
    @c_2(a = "name") val name: String,
    @c_2(a = "opId") val opId: String,
    @c_2(a = "opName") val opName: String,
    @c_2(a = "shId") val shId: String,
    @c_2(a = "needWifi") var needWifi: Boolean,
    @c_2(a = "range") val range: Int,
    @c_2(a = "site") val site: List<Double>,
    @c_2(a = "siteName") val siteName: String,
    @c_2(a = "siteGeoHash") val siteGeoHash: String,
    @c_2(a = "scheduleName") val scheduleName: String,
    @c_2(a = "scheduleType") val scheduleType: String,
    @c_2(a = "calendarId") val calendarId: String,
    @c_2(a = "wifiSettings") val wifiSettings: List<WifiSetting>
)
