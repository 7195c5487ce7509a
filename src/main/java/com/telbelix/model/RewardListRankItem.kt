/*
 * Holds one ranked member; every value is a nullable String except flag, a mutable nullable Int.
 */
package com.telbelix.model

data class RewardListRankItem (val times:String?,
                               val mem_id_:String?,
                               val rank_:String?,
                               val mem_name_:String?,
                               val head_pic_:String?,
                               val dept_name_:String?,
                               var flag:Int?)
