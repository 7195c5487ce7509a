package com.telbelix.model

import com.google.gson.annotations.SerializedName
import com.orm.dsl.Table
import java.util.LinkedHashMap

/**
 * The rule and settlement maps keep insertion order. targetDayTmp and targetTimeTmp carry no SerializedName
 * key, may be null, and must be passed explicitly.
 */
@Table
data class SignV2InfoData(
        @SerializedName("targetDay")
        var targetDay: Long,
        @SerializedName("targetTime")
        var targetTime: Long,
        @SerializedName("dayType")
        var dayType: String,
        @SerializedName("kqSettlement")
        val kqSettlement: LinkedHashMap<String, KqSettlementDetail>,
        @SerializedName("curRoleId")
        var curRoleId: String,
        @SerializedName("kqRules")
        val kqRules: LinkedHashMap<String, KqRule>,
        var targetDayTmp: Long?,
        var targetTimeTmp: Long?
)
