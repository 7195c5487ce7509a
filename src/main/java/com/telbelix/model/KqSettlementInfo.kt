package com.telbelix.model

import com.data.json.annotations.JsonFieldName
import java.util.LinkedHashMap

/**
 * Each property binds to its JSON key through JsonFieldName, so the name strings must match the
 * payload. id_ reads "id". The LinkedHashMap keeps detailMap entries in insertion order.
 */
data class KqSettlementInfo(
    @field:JsonFieldName(name = "id") val id_: String,
    @field:JsonFieldName(name = "orgId") val orgId: String,
    @field:JsonFieldName(name = "memId") val memId: String,
    @field:JsonFieldName(name = "kqRuleId") val kqRuleId: String,
    @field:JsonFieldName(name = "kqRuleName") val kqRuleName: String,
    @field:JsonFieldName(name = "day") val day: Long,
    @field:JsonFieldName(name = "dayType") val dayType: String,
    @field:JsonFieldName(name = "status") val status: String,
    @field:JsonFieldName(name = "zlDuration") val zlDuration: Long,
    @field:JsonFieldName(name = "wzDuration") val wzDuration: Long,
    @field:JsonFieldName(name = "workDuration") val workDuration: Long,
    @field:JsonFieldName(name = "createTime") val createTime: String,
    @field:JsonFieldName(name = "detailMap") val detailMap: LinkedHashMap<String, KqSettlementDetail>
)
