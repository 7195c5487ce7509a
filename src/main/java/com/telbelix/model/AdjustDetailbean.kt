/*
 * Groups AdjustBean time settings with rule, schedule, id and name values; every field defaults to
 * null.
 */
package com.telbelix.model

data class AdjustDetailbean(
    val timeSettings: List<AdjustBean>?= null,
    val kqRuleId : String?= null,
    val kqScheduleId: String?= null,
    val id_: String?= null,
    val name_: String?= null
)
