package de.galronia.app.zenvivel.player.di

import Ms.b_2
import Ms.c_2

import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity

import org.koin.android.ext.android.get

/**
 * The getter builds the qualifier again on every access.
 */
public val liveScope: c_2
    public get() = b_2.a(ShowFlowProviderScopeQualifier.LIVE)

/**
 * The Koin lookup is deferred until the Lazy is first read. The LIVE qualifier selects the live
 * provider.
 */
public fun LiveShowPlayerActivity.lazyLiveShowFlow(): Lazy<ShowFlowProvider> {
    val qualifier = b_2.a(ShowFlowProviderScopeQualifier.LIVE)
    return lazy { get<ShowFlowProvider>(qualifier) }
}

public val recordedScope: c_2
    public get() = b_2.a(ShowFlowProviderScopeQualifier.RECORDED)

/**
 * Same as the live variant, but with the RECORDED qualifier.
 */
public fun RecordedShowPlayerActivity.lazyRecordedShowFlow(): Lazy<ShowFlowProvider> {
    val qualifier = b_2.a(ShowFlowProviderScopeQualifier.RECORDED)
    return lazy { get<ShowFlowProvider>(qualifier) }
}
