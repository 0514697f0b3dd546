/*
 * Describes one recharge option; price has no default and must be passed.
 */
package com.dravivio.pet.entity

data class RechargeJson (
    var price: Int?,
    var priceStr: String? = "",
    var title: String? = "",
    var tip: String? = ""
)
