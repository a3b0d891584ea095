package app.ui.content

import layout2.SecondLayerPage

public sealed class ContentSection {

    public companion object {

        /**
         * Flattens the pages into a single list. For each page it adds the title, if the title is
         * not blank, then all of the page's cards, then the header if there is one. For example, a
         * page with title "A", two cards and a header gives four entries in that order. An empty
         * input list gives an empty result.
         */
        public fun buildSections(content: List<SecondLayerPage>): ArrayList<ContentSection> {
            val sections = ArrayList<ContentSection>()

            for (page in content) {
                val title = page.title
                if (title != null && !title.isBlank()) {
                    sections.add(SectionTitle(title))
                }
                // The header is added after the cards, so it appears last for its page, not first.
                sections.addAll(page.cards)
                val header = page.header
                if (header != null) {
                    sections.add(header)
                }
            }

            return sections
        }
    }
}
