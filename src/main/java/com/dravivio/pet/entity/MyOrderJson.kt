/*
 * Holds one order record with buyer, card and token fields; every field defaults except
 * orderstatus, which must be passed.
 */
package com.dravivio.pet.entity

/**
 * Nullable types let absent values stay null.
 */
data class MyOrderJson(
    val appuid: String? = "",
    val buyTime: String? = "",
    val cardnum: String? = "",
    val cardtype: String? = "",
    val createtime: String? = "",
    val endDate: String? = "",
    val expires_in: Int? = 0,
    val idcard: String? = "",
    val imei: String? = "",
    val kind: Int? = 0,
    val notifytime: String? = "",
    val ordernum: String? = "",
    val orderstatus: Int,
    val phonenum: String? = "",
    val realname: String? = "",
    val token: String? = "",
    val tokencreatime: String? = "",
    val uid: Int? = 0,
    val username: String? = ""
)
