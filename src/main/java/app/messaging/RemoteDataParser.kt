/*
 * Has two roles, chosen by the constructor. One applies a rate limit's c() and the client's b() to
 * an e0_2. The other turns a 200 response into an hc.d_2.a_2 holding remote data info plus parsed
 * payloads. On that path, the factory in target receives the Last-Modified header, and its hc.e_2
 * result is attached to every payload. A malformed payload entry aborts the whole parse with a
 * JsonException.
 */
package app.messaging

import M8.e0_2
import M8.g0_2
import com.google.firebase.inappmessaging.model.RateLimit
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonMap
import com.urbanairship.json.JsonValue
import kotlin.jvm.functions.Function1

class RemoteDataParser : uq.c_2<Any?, Any?>, Db.i_2<Any?> {
    val target: Any?
    val argument: Any?

    constructor(target: Any?, argument: Any?) {
        this.target = target
        this.argument = argument
    }

    constructor(function: Function1<Any?, Any?>, client: hc.d_2) {
        target = function
        argument = client
    }

    override fun apply(e0: Any?): Any? {
        val client = target as g0_2
        val rateLimit = argument as RateLimit
        return (e0 as e0_2).E(rateLimit.c(), client.b())
    }

    @Throws(JsonException::class)
    override fun a(status: Int, responseHeaders: LinkedHashMap<String, String>, body: String?): Any? {
        val remoteDataInfoFactory = target as Function1<Any?, Any?>
        return if (status == 200) {
            // When Last-Modified is absent, the factory receives null.
            val remoteDataInfo = remoteDataInfoFactory.invoke(responseHeaders.get("Last-Modified")) as hc.e_2
            // each payload needs a type and a timestamp, the data map is optional
            val payloads: Set<hc.f_2> = if (body == null) {
                // A null body gives an empty payload set rather than an error.
                emptySet()
            } else {
                // If the payloads key is missing, optList yields an empty list, so the result is
                // an empty set.
                JsonValue.parseString(body).w().opt("payloads").optList().map { value ->
                    val json = value.requireMap()
                    val typeValue = json.get("type")
                        ?: throw JsonException("Missing required field: 'type'")
                    val type = typeValue.B()
                    val timestampValue = json.get("timestamp")
                        ?: throw JsonException("Missing required field: 'timestamp'")
                    val timestampText = timestampValue.B()
                    val timestamp = try {
                        // A timestamp that ic.l_2.b cannot parse is rethrown as a JsonException
                        // that carries the text and the original cause. Callers therefore handle
                        // one exception type.
                        ic.l_2.b(timestampText)
                    } catch (exception: Exception) {
                        throw JsonException("Invalid timestamp $timestampText", exception)
                    }
                    // When data is absent it defaults to the empty map, and when present it is
                    // cast to JsonMap.
                    val data = json.get("data")?.let { dataValue -> dataValue.w() as JsonMap }
                        ?: JsonMap.EMPTY_MAP
                    // Converting to a set drops entries that are equal under hc.f_2's equality.
                    hc.f_2(type, timestamp, data, remoteDataInfo)
                }.toSet()
            }
            hc.d_2.a_2(remoteDataInfo, payloads)
        } else {
            null
        }
    }

}
