/*
 * Holds one rule decoded by Gson, with each property bound to the JSON key in its SerializedName
 * annotation, so Kotlin names can change without changing the wire format.
 */
package com.telbelix.model

import com.google.gson.annotations.SerializedName

/**
 * The property id_ maps to the key id, and needWifi is the only var, so it is the only field that
 * can change after construction.
 */
data class KqRule(
    @SerializedName("id") val id_: String,
    @SerializedName("orgId") val orgId: String,
    @SerializedName("name") val name: String,
    @SerializedName("opId") val opId: String,
    @SerializedName("opName") val opName: String,
    @SerializedName("shId") val shId: String,
    @SerializedName("needWifi") var needWifi: Boolean,
    @SerializedName("range") val range: Int,
    @SerializedName("site") val site: List<Double>,
    @SerializedName("siteName") val siteName: String,
    @SerializedName("siteGeoHash") val siteGeoHash: String,
    @SerializedName("scheduleName") val scheduleName: String,
    @SerializedName("scheduleType") val scheduleType: String,
    @SerializedName("calendarId") val calendarId: String,
    @SerializedName("wifiSettings") val wifiSettings: List<WifiSetting>
)
