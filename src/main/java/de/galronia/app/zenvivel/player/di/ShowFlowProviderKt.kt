/*
 * Exposes Koin qualifiers for the live and recorded ShowFlowProvider bindings, plus extensions
 * that let each player activity resolve its provider lazily.
 */
package de.galronia.app.zenvivel.player.di

import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity

import org.koin.android.ext.android.get

public val liveScope: Qualifier
    public get() = named(ShowFlowProviderScopeQualifier.LIVE)

public fun LiveShowPlayerActivity.lazyLiveShowFlow(): Lazy<ShowFlowProvider> {
    val qualifier = named(ShowFlowProviderScopeQualifier.LIVE)
    // get runs on the first read of the Lazy, not when this function is called. lazy's default
    // synchronized mode resolves it at most once.
    return lazy { get<ShowFlowProvider>(qualifier) }
}

public val recordedScope: Qualifier
    public get() = named(ShowFlowProviderScopeQualifier.RECORDED)

public fun RecordedShowPlayerActivity.lazyRecordedShowFlow(): Lazy<ShowFlowProvider> {
    val qualifier = named(ShowFlowProviderScopeQualifier.RECORDED)
    return lazy { get<ShowFlowProvider>(qualifier) }
}
