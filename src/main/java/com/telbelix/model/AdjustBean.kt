/*
 * Named item with optional WorkBean time settings and a mutable checked flag.
 */
package com.telbelix.model

data class AdjustBean(
    val id: String?= null,
    val name: String?= null,
    val timeSettings: List<WorkBean>?= null,
    var isChecked: Boolean = false
)
