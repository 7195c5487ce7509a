package com.telbelix.model

import com.e.b.a.c_2

/**
 * Only scheduleInfo has no default and must always be passed; the other fields fall back to zero
 * or empty strings.
 */
data class SignRuleForSettingDefault (
        @c_2(a = "range_")
        val range : Int = 0,
        @c_2(a = "rule_id_")
        val ruleId : String = "",
        @c_2(a = "default_")
        val default : String = "",
        @c_2(a = "schedule_info_")
        val scheduleInfo : ScheduleInfo,
        @c_2(a = "name_")
        val name : String = "",
        @c_2(a = "need_wifi_")
        val needWifi : String = ""
)
