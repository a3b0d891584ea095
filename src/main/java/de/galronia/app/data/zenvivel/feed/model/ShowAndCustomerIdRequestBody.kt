package de.galronia.app.data.zenvivel.feed.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The customer id is labelled user_id, not customer_id, in its annotation.
 */
internal class ShowAndCustomerIdRequestBody(
    @b_2("show_id")
    private val showId: String?,
    @b_2("user_id")
    private val customerId: String?
)
