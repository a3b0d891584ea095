/*
 * Holds a mutable special-feature consent decision whose equality, hash and text form use only id
 * and consent, so two instances with the same pair are equal.
 */
package app.consent9

/** To store decision the user has made for special feature identified by [id]. */
class TCFUserDecisionOnSpecialFeature(
    override var id: Int = 0,
    override var consent: Boolean? = null
) : ConsentDecision {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TCFUserDecisionOnSpecialFeature) return false

        if (id != other.id) return false
        if (consent != other.consent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        // A null consent hashes as 0, so id 5 with null consent gives 155.
        result = 31 * result + (consent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TCFUserDecisionOnSpecialFeature(id=$id, consent=$consent)"
    }
}
