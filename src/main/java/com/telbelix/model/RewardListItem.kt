/*
 * Holds one reward list row; every field is nullable and may be missing.
 */
package com.telbelix.model

data class RewardListItem(val title_:String?,val index_:String?,val mem_name_:String?, val zhiwei_:String?,
                          val dept_name_:String?, val head_pic_:String?,val xstask_code_:String?, val diff_hour_:Int?, val status_:String?)
