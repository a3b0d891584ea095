package de.galronia.app.data.dynamiccontent.model

/**
 * Holds a DynamicComponent together with a list of assets, which may be empty.
 */
data class EntryModelAndAssets(
    val entryModel: DynamicComponent,
    val assets: List<Asset>
)
