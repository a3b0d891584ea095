/*
 * Builds an ExpandableSection from one b_2 category. It creates an optional category switch from
 * category.d paired with the given main toggle. Each entry of category.f becomes a SwitchState
 * whose toggle comes from the ToggleViewFactory. The runtime type of category.e decides the
 * content list: ServiceList entries become ContentLinks, simple card content becomes one or two
 * TaggedSections through createCards, and service-with-info content gets a heading section placed
 * before those cards.
 */
package app.consent.ui2

import app.consent.ui.PredefinedUIServiceWithInfo
import app.consent.ui.ServiceList
import app.consent.ui4.ConsentToggleView
import app.consent.ui4.ToggleViewFactory
import app.consent10.SwitchState
import app.ui.content.ContentLink
import app.ui.content.ExpandableSection
import app.ui.content.TaggedSection
import com.usercentrics.sdk.models.settings.PredefinedUISimpleCardContent
import com.usercentrics.sdk.models.settings.b_2

internal class ConsentCategoryMapper {

    fun mapCategory(
        category: b_2,
        mainService: ConsentToggleView?,
        toggleMediator: ToggleViewFactory
    ): ExpandableSection {

        // A null category.d gives a null category switch, and mainService is then not used.
        val categorySwitch = category.d?.let {
            SwitchState(
                it,
                mainService
            )
        }

        // When category.f is null, cards stays null. Every toggle here is created with the
        // category's own a, not the service's.
        val cards =
            category.f?.map { service ->
                val serviceSwitch = toggleMediator.createForCategory(
                    category.a,
                    service
                )
                SwitchState(
                    service,
                    serviceSwitch
                )
            }

        val description = category.c

        // Any other type of category.e, including null, leaves the section with an empty content
        // list.
        val list = when (val cont = category.e) {
            is ServiceList -> {
                cont.services.map {
                    // Entries whose b is null get no switch. Otherwise the toggle is keyed by the
                    // entry's own a.
                    val serviceSwitch = it.b?.let { link ->
                        SwitchState(
                            link,
                            toggleMediator.createForCategory(
                                it.a,
                                link
                            )
                        )
                    }
                    ContentLink(
                        it.a,
                        it.d,
                        serviceSwitch
                    )
                }
            }
            is PredefinedUISimpleCardContent -> {
                createCards(cont)
            }
            is PredefinedUIServiceWithInfo -> {
                val cards = createCards(cont.content)
                // The heading joins label and value with a colon; for example, label "Retention"
                // and value "30 days" give "Retention: 30 days".
                val header = TaggedSection(heading = "${cont.info.label}: ${cont.info.value}")
                listOf(header) + cards
            }
            else -> emptyList()
        }

        return ExpandableSection(
            category.a,
            category.b,
            description,
            categorySwitch,
            list,
            cards
        )
    }

    companion object {

        /**
         * The caption section is always first. A second section is added only when cont.c has
         * non-whitespace text, so a c of "  " yields a one-element list.
         */
        private fun createCards(cont: PredefinedUISimpleCardContent): ArrayList<TaggedSection> {
            val list = arrayListOf<TaggedSection>(
                TaggedSection(caption = cont.b)
            )
            if (cont.c.isNotBlank()) {
                list.add(
                    TaggedSection(
                        cont.a,
                        cont.c
                    )
                )
            }
            return list
        }
    }
}
