/*
 * Plain holder of four Long time values, all zero by default.
 */
package com.telbelix.model

data class WorkBean(
    val st: Long = 0L,
    val et: Long = 0L,
    val beforeSt: Long = 0L,
    val afterEt: Long = 0L
)
