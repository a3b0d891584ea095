/*
 * Pairs a display label with a no-argument callback to run.
 */
package ui.links

internal class LabelledAction(val label: String, val callback: () -> Unit)
