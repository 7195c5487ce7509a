/*
 * Gson-mapped Wi-Fi entry whose JSON key "id" fills the property id_.
 */
package com.telbelix.model

import com.google.gson.annotations.SerializedName

data class WifiSetting(
        @SerializedName("id") val id_: String,
        @SerializedName("name") val name: String,
        @SerializedName("macAddr") val macAddr: String
)
