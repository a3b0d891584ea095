// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.UsercentricsDisposableEvent (usercentrics,
// not served by Maven Central): a registered event callback that can be removed with dispose().
package com.usercentrics.sdk

class UsercentricsDisposableEvent<T> internal constructor(
    val callback: (T) -> Unit,
    private val onDispose: (UsercentricsDisposableEvent<T>) -> Unit = {}
) {
    fun dispose() = onDispose(this)
}
