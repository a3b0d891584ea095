/*
 * Collects stateless static helpers for hash combining, string building, composer bookkeeping and
 * bundle key lookup. The class also implements three interfaces, each of whose members returns a
 * fixed value, only checks a type, or delegates in one step.
 */
package app.callbacks2

import android.graphics.ColorSpace
import android.os.Bundle
import com.google.firebase.datatransport.TransportRegistrar
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Intrinsics

class ComponentHelpers : d3.q_2, F2.p_2.a_2, e8.d_2 {
    companion object {
        /**
         * Adds the list's hash to offset, then multiplies by prime, wrapping on Int overflow;
         * offset 3, hash 10 and prime 31 give 403.
         */
        @JvmStatic
        fun combineListHash(offset: Int, prime: Int, list: List<*>): Int = (offset + list.hashCode()) * prime

        @JvmStatic
        fun combineObjectHash(obj: rr.b_2, offset: Int, prime: Int): Int = (offset + obj.hashCode()) * prime

        @JvmStatic
        fun displayP3ColorSpace(): ColorSpace.Named = ColorSpace.Named.DISPLAY_P3

        @JvmStatic
        fun concatDescription(prefix: String, leftValue: e4.i_2?, middle: String?, rightValue: e4.i_2?): String =
            StringBuilder(prefix).append(leftValue).append(middle).append(rightValue).toString()

        @JvmStatic
        fun appendBoolAndChar(builder: StringBuilder, value: Boolean, separator: Char): String =
            builder.append(value).append(separator).toString()

        /**
         * Calls L(key) and then F() on the composer, then returns the exception without throwing
         * it.
         */
        @JvmStatic
        fun noWhenBranch(key: Int, composer: androidx.compose.runtime.a_2): NoWhenBranchMatchedException {
            composer.L(key)
            composer.F()
            return NoWhenBranchMatchedException()
        }

        /** Checks [bundle] against null under [parameterName], then looks up [key] with [componentClass]'s class loader. */
        @JvmStatic
        fun bundleHasClassKey(bundle: Bundle?, parameterName: String, componentClass: Class<*>, key: String?): Boolean {
            Intrinsics.checkNotNullParameter(bundle, parameterName)
            // The class loader has to be set before containsKey, because that call can unparcel
            // the bundle and needs the loader to resolve custom classes; the !! cannot fail, since
            // checkNotNullParameter already throws on null.
            bundle!!.classLoader = componentClass.classLoader
            return bundle.containsKey(key)
        }
    }

    override fun i(): Array<d3.m_2> = arrayOf<d3.m_2>(K3.a_2())

    override fun invoke(listener: Any?) {
        // Only checks the type: a null or non-M2.b_2 listener throws, and otherwise nothing
        // happens.
        listener as M2.b_2
    }

    override fun j(container: e8.q_2): Any? = TransportRegistrar.b(container)
}
