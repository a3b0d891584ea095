/*
 * Models the filter selection screen as a sealed state: Hidden, or a Standard (single group) or
 * Combined (split by Gender) selection, each with a Loading placeholder and a Complete snapshot.
 * The Loading variants hold no data. Their title, value and model reads return null through
 * nullValue, and both enable flags are false. Combined.Complete keeps a list of Standard.Complete
 * states for every Gender key, so one combined snapshot holds a full standard state for each
 * child.
 */
package de.galronia.app.search.filter.selection.model

import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.filter.model.FilterGroupUiModel.Combined.Gender
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

// Hands back null under a non-null type without a runtime check; the loading states carry no data.
@Suppress("UNCHECKED_CAST")
private fun <T> nullValue(): T = null as T

/**
 * Both enable flags are false in Hidden and in both Loading variants. Only the Complete states
 * take them from their constructor.
 */
sealed class FilterSelectionUiState {

    abstract val filterGroupUiModel: FilterGroupUiModel?

    abstract val title: String

    abstract val value: String

    abstract val isClearSelectedFiltersEnabled: Boolean

    abstract val isSubmissionEnabled: Boolean

    /**
     * Singleton with an empty title and a null group model. Reading value throws
     * NullPointerException instead of returning a string.
     */
    data object Hidden : FilterSelectionUiState() {
        override val title: String = ""
        override val filterGroupUiModel: FilterGroupUiModel? = null
        override val isClearSelectedFiltersEnabled: Boolean = false
        override val isSubmissionEnabled: Boolean = false
        override val value: String
            get() = throw NullPointerException()
    }

    sealed class Standard : FilterSelectionUiState() {

        /**
         * The current selection. Standard.Complete also holds a second model,
         * originalFilterSelectionUiModel, beside it.
         */
        abstract val selectedFilterUiModel: FilterSelectionUiModel

        class Loading protected constructor() : Standard() {
            override val title: String get() = nullValue()
            override val value: String get() = nullValue()
            override val filterGroupUiModel: FilterGroupUiModel get() = nullValue()
            override val isClearSelectedFiltersEnabled: Boolean = false
            override val isSubmissionEnabled: Boolean = false
            override val selectedFilterUiModel: FilterSelectionUiModel get() = nullValue()

            /**
             * Any two Loading instances compare equal, because the class holds no fields that
             * could tell them apart.
             */
            override fun equals(other: Any?): Boolean = this === other || other is Loading

            override fun hashCode(): Int = throw NullPointerException()

            override fun toString(): String =
                "Loading(title=null, value=null, filterGroupUiModel=null, selectedFilterUiModel=null, originalFilterSelectionUiModel=null)"
        }

        /**
         * The generated equals covers both selection models. Two snapshots with the same
         * selectedFilterUiModel but a different originalFilterSelectionUiModel are therefore not
         * equal.
         */
        data class Complete(
            override val title: String,
            override val value: String,
            override val isSubmissionEnabled: Boolean,
            override val isClearSelectedFiltersEnabled: Boolean,
            override val filterGroupUiModel: FilterGroupUiModel,
            override val selectedFilterUiModel: FilterSelectionUiModel,
            val originalFilterSelectionUiModel: FilterSelectionUiModel
        ) : Standard()
    }

    sealed class Combined : FilterSelectionUiState() {

        /**
         * Keyed by Gender. Each entry lists the Standard states for that child.
         */
        abstract val children: ImmutableMap<Gender, ImmutableList<FilterSelectionUiState.Standard>>

        /**
         * IndexedValue pairs an int index with the chosen Gender.
         */
        abstract val selectedChild: IndexedValue<Gender>

        abstract val visibleChildFilterSelectionUiStates: ImmutableList<FilterSelectionUiState.Standard>?

        abstract val searchTerm: String

        class Loading protected constructor() : Combined() {
            override val title: String get() = nullValue()
            override val value: String get() = nullValue()
            override val filterGroupUiModel: FilterGroupUiModel get() = nullValue()
            override val isClearSelectedFiltersEnabled: Boolean = false
            override val isSubmissionEnabled: Boolean = false
            override val children: ImmutableMap<Gender, ImmutableList<Standard>> get() = nullValue()
            /**
             * Unlike the other Loading reads, this is a stored null, which the nullable declared
             * type allows.
             */
            override val visibleChildFilterSelectionUiStates: ImmutableList<Standard>? = null
            override val selectedChild: IndexedValue<Gender> get() = nullValue()
            override val searchTerm: String get() = nullValue()

            override fun equals(other: Any?): Boolean = this === other || other is Loading

            override fun hashCode(): Int = throw NullPointerException()

            override fun toString(): String =
                "Loading(title=null, value=null, filterGroupUiModel=null, children=null, visibleChildFilterSelectionUiStates=null, selectedChild=null, searchTerm=null)"
        }

        /**
         * children narrows the list element to Standard.Complete. This still satisfies the
         * abstract ImmutableMap<Gender, ImmutableList<Standard>> type, because ImmutableMap is
         * covariant in its values and ImmutableList in its elements.
         */
        data class Complete(
            override val title: String,
            override val value: String,
            override val isSubmissionEnabled: Boolean,
            override val isClearSelectedFiltersEnabled: Boolean,
            override val filterGroupUiModel: FilterGroupUiModel,
            override val children: ImmutableMap<Gender, ImmutableList<Standard.Complete>>,
            override val selectedChild: IndexedValue<Gender>,
            override val visibleChildFilterSelectionUiStates: ImmutableList<Standard>?,
            override val searchTerm: String,
        ) : Combined()
    }

}
