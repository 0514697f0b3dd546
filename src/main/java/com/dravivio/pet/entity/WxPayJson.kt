/*
 * Carries a payment url with its order number, both defaulting empty.
 */
package com.dravivio.pet.entity

data class WxPayJson (
    var url: String? = "",
    var ordernum: String? = ""
)
