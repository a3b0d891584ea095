/*
 * Holds a single JVM field, a U0.i_2 for ListItemState built from DefaultValueFactory(1).
 */
package app.di.definitions2

import app.di.definitions.DefaultValueFactory

object DefaultLocalHolder {
    @JvmField
    val localListItemState: U0.i_2<ListItemState> = U0.i_2(DefaultValueFactory(1))
}
