package com.telbelix.model

import com.data.json.annotations.JsonFieldName

/**
 * name and id default to empty. timeSettings has no default and may be null.
 */
data class ScheduleInfo (@field:JsonFieldName(name = "name")val name: String = "",
                         @field:JsonFieldName(name = "id")val id: String = "",
                         @field:JsonFieldName(name = "timeSettings")val timeSettings: List<TimeSettingsItem>?)
