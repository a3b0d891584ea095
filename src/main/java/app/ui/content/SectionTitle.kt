package app.ui.content

public data class SectionTitle(@JvmField public val title: String) : ContentSection() {

    /**
     * Replaces the data class's toString output, while equals and hashCode still compare only the
     * title.
     */
    override fun toString(): String {
        return "UCSectionTitlePM(title=" + this.title + ")"
    }
}
