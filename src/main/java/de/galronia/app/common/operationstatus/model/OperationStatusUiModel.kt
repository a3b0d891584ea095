package de.galronia.app.common.operationstatus.model

/**
 * Data class holding information about an operation status.
 */
data class OperationStatusUiModel(
    val title: String?,
    val image: Int,
    val message: CharSequence?,
    val subtitle: String? = null,
    val actionTitle: String? = null
)
