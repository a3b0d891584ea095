/*
 * Sealed set of experiment variants; the one-click-buy variant carries only an enabled flag.
 */
package de.galronia.app.data.experiment.model

sealed class ExperimentVariant{
    data class TestExperimentOneClickBuy(val isEnabled: Boolean) : ExperimentVariant()
}
