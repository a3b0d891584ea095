/*
 * Holds one basket snapshot with its positions, counts, money totals, voucher state and action
 * links. Every field is nullable and defaults to null, so a response missing any of them still
 * constructs.
 */
package de.galronia.app.model

import java.io.Serializable

/**
 * Only changed is a var, so it alone can be reset after construction. Java serialization of an
 * instance succeeds only if the BasketPosition and Total values it holds are serializable too.
 */
data class BasketResponse(
    val basketId: String? = null,
    val customerRelated: Boolean? = null,
    var changed: Boolean? = null,
    val positions: List<BasketPosition>? = null,
    val positionCount: Int? = null,
    val articleCount: Int? = null,
    val timestamp: String? = null,
    val subtotal: Total? = null,
    val shipping: Total? = null,
    val total: Total? = null,
    val addVoucherLink: String? = null,
    val deleteBasketLink: String? = null,
    val freeShippingReason: String? = null,
    val removeVoucherLink: String? = null,
    val employeeDiscount: Total? = null,
    val interest: Total? = null,
    val paymentCosts: Total? = null,
    val savings: Total? = null,
    val voucherCode: String? = null,
    val voucherError: String? = null,
    val voucherValue: Total? = null
): Serializable
