/*
 * Holds two untyped values and reads them differently in each interface method, so only the method
 * that matches the constructor's types may be called. Any other method fails on its cast.
 */
package app.messaging

import M8.d0_2
import M8.g0_2
import com.appsflyer.internal.AFa1uSDK
import com.appsflyer.internal.AFi1eSDK
import com.appsflyer.internal.AFi1jSDK
import com.google.firebase.inappmessaging.model.RateLimit
import com.urbanairship.contacts.ChannelType

class ChannelRequestHandler(
    val target: Any?,
    val argument: Any?) : uq.d_2<Any?>, AFi1eSDK, Db.i_2<Any?> {
    override fun onRequestFinished() {
        AFa1uSDK.g(target as AFa1uSDK, argument as AFi1jSDK)
    }

    /**
     * If client.b.a() is 1000, counter.G() is 400 and rateLimit.d() is 500, the difference of 600
     * exceeds 500 and the test fails. A difference of exactly 500 still passes.
     */
    override fun test(o: Any?): Boolean {
        val client = target as g0_2
        val rateLimit = argument as RateLimit
        val counter = o as d0_2
        // passes while the counter is younger than the limit's time to live
        return !(client.b.a() - counter.G() > rateLimit.d())
    }

    override fun a(status: Int, headers: LinkedHashMap<String, String>, body: String?): Any? {
        val channelId = target as String
        val channelType = argument as ChannelType
        // Any status other than 200, including other 2xx codes, yields null, and the headers and
        // body are never read.
        return if (status == 200) {
            yb.a_2(channelId, channelType)
        } else {
            null
        }
    }

}
