/*
 * Holds a schedule bound to JSON keys; name and id have defaults, while timeSettings may be null.
 */
package com.telbelix.model

import com.google.gson.annotations.SerializedName

data class ScheduleInfo (@field:SerializedName("name")val name: String = "",
                         @field:SerializedName("id")val id: String = "",
                         @field:SerializedName("timeSettings")val timeSettings: List<TimeSettingsItem>?)
