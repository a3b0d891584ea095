package app.ui.compose3

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.callbacks.AdditionalProductItemTrackingInformationProvider

/**
 * This is a single shared instance, created when the file loads, with tracking off.
 */
internal val placeholderLambda: ComposableLambda = composableLambdaInstance(-1160379793, false, AdditionalProductItemTrackingInformationProvider(20))
