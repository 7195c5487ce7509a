/*
 * Holds one settlement entry decoded by Gson, with each property bound to the JSON key named in
 * its SerializedName annotation.
 */
package com.telbelix.model

import com.google.gson.annotations.SerializedName

/**
 * All eleven properties are val, so an entry stays fixed once decoded; five of them are Long and
 * the other six are String.
 */
data class KqSettlementDetail(
    @SerializedName("signType") val signType: String,
    @SerializedName("day") val day: Long,
    @SerializedName("expectSignTime") val expectSignTime: Long,
    @SerializedName("actualSignTime") val actualSignTime: Long,
    @SerializedName("status") val status: String,
    @SerializedName("fuliLateId") val fuliLateId: String,
    @SerializedName("name") val name: String,
    @SerializedName("before") val before: Long,
    @SerializedName("after") val after: Long,
    @SerializedName("result") val result: String,
    @SerializedName("tip") val tip: String
)
