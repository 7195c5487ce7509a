package com.telbelix.model

import com.e.b.a.c_2
import com.i.a.e_2
import java.util.LinkedHashMap

/**
 * The rule and settlement maps keep insertion order. targetDayTmp and targetTimeTmp carry no c_2
 * key, may be null, and must be passed explicitly.
 */
@e_2
data class SignV2InfoData(
        @c_2(a = "targetDay")
        var targetDay: Long,
        @c_2(a = "targetTime")
        var targetTime: Long,
        @c_2(a = "dayType")
        var dayType: String,
        @c_2(a = "kqSettlement")
        val kqSettlement: LinkedHashMap<String, KqSettlementDetail>,
        @c_2(a = "curRoleId")
        var curRoleId: String,
        @c_2(a = "kqRules")
        val kqRules: LinkedHashMap<String, KqRule>,
        var targetDayTmp: Long?,
        var targetTimeTmp: Long?
)
