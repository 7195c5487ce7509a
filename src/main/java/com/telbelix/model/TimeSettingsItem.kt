/*
 * Holds six integer time values that Gson reads from JSON keys of the same names, each zero by
 * default.
 */
package com.telbelix.model

import com.google.gson.annotations.SerializedName

data class TimeSettingsItem(
    @SerializedName("afterSt") val afterSt: Int = 0,
    @SerializedName("st") val st: Int = 0,
    @SerializedName("beforeEt") val beforeEt: Int = 0,
    @SerializedName("afterEt") val afterEt: Int = 0,
    @SerializedName("beforeSt") val beforeSt: Int = 0,
    @SerializedName("et") val et: Int = 0
)
