/*
 * Holds one SpuVO entry; price is kept as a String and availableDay as an Int.
 */
package com.quatavel.awesomediary.vo

data class SpuVO(val id:Long,val name:String,val intro:String,val price:String,val availableDay:Int)
