package com.telbelix.model

import com.e.b.a.c_2

/**
 * Every field is non-null and feeds the generated equals, hashCode and copy, so each must be
 * supplied.
 */
data class KqSettlementDetail(
    @c_2(a = "signType") val signType: String,
    @c_2(a = "day") val day: Long,
    @c_2(a = "expectSignTime") val expectSignTime: Long,
    @c_2(a = "actualSignTime") val actualSignTime: Long,
    @c_2(a = "status") val status: String,
    @c_2(a = "fuliLateId") val fuliLateId: String,
    @c_2(a = "name") val name: String,
    @c_2(a = "before") val before: Long,
    @c_2(a = "after") val after: Long,
    @c_2(a = "result") val result: String,
    @c_2(a = "tip") val tip: String
)
