package de.galronia.app.domain.recommendation.model

/**
 * Has no fields, so every instance equals every other and shares the class hash code. toString
 * always reports both recommendation lists as null.
 */
class AddToBasketRecommendations {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddToBasketRecommendations) return false
        return true
    }

    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String =
        "AddToBasketRecommendations(upsellRecommendations=null, standardRecommendations=null)"
}
