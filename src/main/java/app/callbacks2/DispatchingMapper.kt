/*
 * Maps one input to one output through a when on caseIndex; each branch casts the input to its own
 * type. The branches cover trimming a recent-products table, converting vectors and floats to
 * layout values, finding a serializer for a type, registering a JSON converter, and restoring a
 * saved URL link. Case 12 builds a second instance with index 13 and relies on that branch.
 */
package app.callbacks2

import animation.Vector1
import animation.Vector2
import builders.JsonSetup
import coil.compose.AsyncImagePainter
import grid.SpanHelper
import http.MediaMatcher
import http.MediaType
import json.JsonFactory
import kotlinx.serialization.KSerializer
import lazygrid.ItemSpan
import lazygrid.ItemSpanScope
import matchers.JsonMediaMatcher
import matching.ExactMediaMatcher
import nav.NavNode
import platform.PlatformTypes
import reflect.TypeRef
import richtext.LinkTarget
import richtext.Savers
import richtext.TextLinkStyles
import serializers.PolymorphicTypeSerializer
import serializers.SerializerLookup
import setup.SerializationSetup
import sqlite.DbConnection
import uicore.PackedOffset
import units.DpValue

class DispatchingMapper(
    val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (caseIndex) {
            0 -> true
            1 -> {
                // Deletes only when the table holds 100 or more rows: with 100 rows the oldest
                // goes, with 99 nothing happens. Every row sharing the minimum timestamp is
                // removed at once.
                val statement = (o as DbConnection)
                    .prepare("DELETE FROM RecentProducts WHERE timestamp = (SELECT MIN(timestamp) FROM RecentProducts) AND (SELECT COUNT(*) FROM RecentProducts) >= 100")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            2 -> Unit

            3 -> o as AsyncImagePainter.a_2
            4 -> (o as NavNode).nodeKey
            5 -> ItemSpan(
                SpanHelper.lineSpan(o as ItemSpanScope, "\$this\$item")
            )

            6 -> {
                val type = o as TypeRef<*>
                val serializer: KSerializer<*>? = SerializerLookup.serializerOrNull(type)
                // Falls back to a polymorphic serializer only for polymorphic types; any other
                // unknown type yields null.
                if (serializer == null) {
                    if (PlatformTypes.isPolymorphic(type)) PolymorphicTypeSerializer(type) else null
                } else {
                    serializer
                }
            }
            7 -> Unit
            8 -> {
                val vector = o as Vector2
                val a = vector.x
                val b1 = vector.y
                // Packs both floats into one long: first in the high, second in the low 32 bits.
                val l = (a.toRawBits().toLong() shl 32) or (b1.toRawBits().toLong() and 0xffffffffL)
                PackedOffset(l)
            }

            9 -> ItemSpan(
                SpanHelper.lineSpan(o as ItemSpanScope, "\$this\$item")
            )

            10 -> ItemSpan(
                SpanHelper.lineSpan(o as ItemSpanScope, "\$this\$item")
            )

            11 -> (o as CharSequence).length
            12 -> {
                // Registers a JSON converter with the content negotiation config.
                val config = o as io.ktor.client.plugins.contentnegotiation.a_2
                val json = JsonFactory.create(JsonSetup(5))
                val flags = SerializationSetup.flags
                val contentType = MediaType.Defaults.JSON
                val converter = io.ktor.serialization.kotlinx.a_2(json)
                val configuration = DispatchingMapper(13)
                val matcher: MediaMatcher = if (contentType.matches(contentType)) {
                    JsonMediaMatcher.SHARED
                } else {
                    ExactMediaMatcher(contentType)
                }
                configuration.invoke(converter)
                // The registration holds the converter together with its content type and chosen
                // matcher.
                config.b.add(
                    io.ktor.client.plugins.contentnegotiation.a_2.a_3(converter, contentType, matcher)
                )
                Unit
            }

            13 -> Unit
            14 -> DpValue(o as Float)
            15 -> {
                // Expects a two-item list of URL and saved styles, as a saver would store it.
                val list = o as List<Any?>
                val first = list[0]
                val url: String? = if (first != null) first as String else null
                // A null URL throws here, before the styles are read.
                url!!
                val second = list[1]
                val saver = Savers.linkStylesSaver
                var styles: TextLinkStyles? = null
                // False or null in the second slot means no styles were saved, so the link is
                // built without styles.
                if (second != false && second != null) {
                    styles = (saver.restore as Function1<Any?, Any?>).invoke(second) as TextLinkStyles
                }
                LinkTarget.Url(url, styles)
            }

            16 -> (o as Char).let { if (it == '-') true else false }
            else -> Vector1(o as Float)
        }
    }
}
