/*
 * Removes SKUs found in the wish list or basket from the recent SKUs, keeping their order and at
 * most the first 48.
 */
package de.galronia.app.domain.recents.usecase

internal fun excludeKnownBaseSkus(
    recentSkus: Iterable<Long>,
    wishListSkus: List<Long>,
    basketSkus: List<Long>
): List<Long> {
    val tmp = recentSkus.filter { !wishListSkus.contains(it) && !basketSkus.contains(it) }
    return tmp.take(48)
}
