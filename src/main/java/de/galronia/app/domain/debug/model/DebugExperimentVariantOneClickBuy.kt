package de.galronia.app.domain.debug.model

/** The one-click buy test experiment's variant as the debug menu prints it. */
data class DebugExperimentVariantOneClickBuy(val isEnabled: Boolean)
