/*
 * Holds one shared untracked composable lambda whose body is a SubGridContentLambda.
 */
package app.dynamiccontent.compose

import androidx.compose.runtime.internal.ComposableLambdaImpl

@JvmField
val subGridContent: ComposableLambdaImpl =
    ComposableLambdaImpl(
        key = 1214747256,
        tracked = false,
        block = SubGridContentLambda(),
    )
