/*
 * A suspend function object that, when invoked in a coroutine scope, calls a with null on its
 * captured capturedState.
 */
package de.galronia.app.personaldata.changepassword

import L.a_2
import kotlinx.coroutines.CoroutineScope

@Suppress("ktlint:standard:property-naming")
internal class ChangeUserPasswordContentLambda(
    val `capturedState`: a_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        capturedState.a(null)
    }
}
