// Stand-in for the IVS Player SDK's com.amazonaws.ivs.player.json.Json (newer than ivs-player 1.16.0,
// the only version Maven Central serves): marks a field read from a JSON payload.
package com.amazonaws.ivs.player.json

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class Json(val name: String = "", val required: Boolean = false)
