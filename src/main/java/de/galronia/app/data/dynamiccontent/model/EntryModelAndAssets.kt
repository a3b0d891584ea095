package de.galronia.app.data.dynamiccontent.model

/**
 * Holds an EntryModel together with a list of assets, which may be empty.
 */
data class EntryModelAndAssets(
    val entryModel: EntryModel,
    val assets: List<Asset>
)
