package com.telbelix.model

import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

/**
 * Each property binds to its JSON key through SerializedName, so the name strings must match the
 * payload. id_ reads "id". The LinkedHashMap keeps detailMap entries in insertion order.
 */
data class KqSettlementInfo(
    @field:SerializedName("id") val id_: String,
    @field:SerializedName("orgId") val orgId: String,
    @field:SerializedName("memId") val memId: String,
    @field:SerializedName("kqRuleId") val kqRuleId: String,
    @field:SerializedName("kqRuleName") val kqRuleName: String,
    @field:SerializedName("day") val day: Long,
    @field:SerializedName("dayType") val dayType: String,
    @field:SerializedName("status") val status: String,
    @field:SerializedName("zlDuration") val zlDuration: Long,
    @field:SerializedName("wzDuration") val wzDuration: Long,
    @field:SerializedName("workDuration") val workDuration: Long,
    @field:SerializedName("createTime") val createTime: String,
    @field:SerializedName("detailMap") val detailMap: LinkedHashMap<String, KqSettlementDetail>
)
