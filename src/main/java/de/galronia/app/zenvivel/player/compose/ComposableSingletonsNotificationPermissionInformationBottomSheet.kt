/*
 * Holds three file-level ComposableLambda values, each built once by composableLambdaInstance from
 * a fixed integer key, tracking off, and a content object, so every reference shares one instance.
 */
package de.galronia.app.zenvivel.player.compose

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.compose.ui.PermissionSheetBody
import app.compose.ui.ShowBottomSheetButtonContent
import filters.FilterValueMapping

@JvmField
val `lambda-1`: ComposableLambda = composableLambdaInstance(-1906517910, false, FilterValueMapping(4))

@JvmField
val `lambda-2`: ComposableLambda = composableLambdaInstance(640811989, false, ShowBottomSheetButtonContent())

@JvmField
internal val `lambda-3`: ComposableLambda = composableLambdaInstance(1024218719, false, PermissionSheetBody())
