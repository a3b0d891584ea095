/*
 * Stock-level colors, each tied to an Android color resource id.
 */
package de.galronia.app.model

import de.galronia.app.R

enum class StockColor(val color: Int) {
    GREEN(R.color.green),
    ORANGE(R.color.orange),
    RED(R.color.red);
}
