package de.galronia.app.domain.category.util

/**
 * The shop's fixed root categories, by the category path the category tree gives them (the
 * root's display name; the sale entry has the path of the fixed "Angebote" category).
 */
object SpecialCategoryProvider {
    enum class RootCategory(val path: String) {
        LADIES("Damen"),
        MENS("Herren"),
        CHILDREN("Kinder"),
        BABY("Baby"),
        SHOES("Schuhe"),
        BEAUTY("Beauty"),
        HOME("Haushalt"),
        SPORTS("Sport"),
        SPECIAL("sale-alle-angebote-entdecken"),
    }
}
