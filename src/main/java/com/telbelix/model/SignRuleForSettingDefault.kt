/*
 * Holds one sign rule's settings, which Gson maps from JSON keys that end in an underscore.
 */
package com.telbelix.model

import com.google.gson.annotations.SerializedName

/**
 * Every field except scheduleInfo has a Kotlin default, so code that builds this by hand must pass
 * only the schedule.
 */
data class SignRuleForSettingDefault (
        @SerializedName("range_")
        val range : Int = 0,
        @SerializedName("rule_id_")
        val ruleId : String = "",
        @SerializedName("default_")
        val default : String = "",
        @SerializedName("schedule_info_")
        val scheduleInfo : ScheduleInfo,
        @SerializedName("name_")
        val name : String = "",
        @SerializedName("need_wifi_")
        val needWifi : String = ""
)
