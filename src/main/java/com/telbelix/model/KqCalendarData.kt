/*
 * One calendar day's type and status, mapped from JSON by Gson through field-level SerializedName
 * keys.
 */
package com.telbelix.model

import com.google.gson.annotations.SerializedName

data class KqCalendarData(
    @field:SerializedName("dayType")
     val dayType:String,
    @field:SerializedName("status_")
    val status_:String,
    @field:SerializedName("day_")
    val day_:String

)
