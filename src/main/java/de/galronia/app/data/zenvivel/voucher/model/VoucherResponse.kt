/*
 * Gson model for voucher details: amounts, validity windows, product restrictions and legal texts.
 * Every property is nullable with a null default, so any key absent from the JSON leaves that
 * property null and each reader must handle it. Validity times arrive as raw strings, not parsed
 * dates.
 */
package de.galronia.app.data.zenvivel.voucher.model

import com.google.gson.annotations.SerializedName

class VoucherResponse {
    @SerializedName("code")
    val code: String? = null

    @SerializedName("type")
    val type: String? = null

    @SerializedName("value")
    val value: Double? = null

    /**
     * Each restriction reuses VoucherProductItemDto, and a null list and an empty list stay
     * distinct cases.
     */
    @SerializedName("restrictions")
    val restrictions: List<VoucherProductItemDto>? = null

    /**
     * Each legal text comes from its own key and may be null independently of the others.
     */
    @SerializedName("german_legal_text")
    val germanLegalText: String? = null

    @SerializedName("swiss_legal_text")
    val swissLegalText: String? = null

    @SerializedName("only_for_new_customers")
    val onlyForNewCustomers: Boolean? = null

    @SerializedName("countries_validity")
    val countriesValidity: List<String>? = null

    @SerializedName("validity_start_time")
    val validityStartTime : String? = null

    @SerializedName("validity_end_time")
    val validityEndTime : String? = null

    @SerializedName("channels_validity")
    val channelsValidity : List<String>? = null

    @SerializedName("max_value")
    val maxValue : Double ? = null

    @SerializedName("is_active")
    val isActive : Boolean ? = null

    @SerializedName("is_disabled")
    val isDisabled : Boolean ? = null

    @SerializedName("easy_code")
    val easyCode : String ? = null

    @SerializedName("global_german_legal_text")
    val globalGermanLegalText : String ? = null


}
