/*
 * Maps one argument to a result through a branch picked by kind, with each branch casting its
 * argument to the type it needs and throwing ClassCastException on any other. Kind 0 supplies the
 * default of ComposeDefaults.leanbackMode. It reads the Context from the composition and picks
 * ComposeDefaults.easing on leanback devices. Other kinds read database statements, restore a
 * shadow from a saved list, build lazy-list item keys, test characters and strings, and unpack a
 * packed offset. Kinds 2, 6 and 7 run the same code.
 */
package app.callbacks2

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import io.ktor.client.HttpClient
import io.ktor.client.plugins.DefaultTransformKt

class MultiActionFunction(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        when (kind) {

            0 -> {
                val scopeParam = p0 as j0.p_2
                // Without the leanback feature, the spec from B.c_2.a_2.c is returned instead of
                // the 30% spec.
                return if (
                    !(scopeParam.g(
                        AndroidCompositionLocals_androidKt.b
                    ) as Context)
                        .packageManager.hasSystemFeature("android.software.leanback")
                ) {
                    B.c_2.a_2.c
                } else {
                    ComposeDefaults.easing
                }
            }

            1 -> {
                val layoutResultParam =
                    p0 as androidx.compose.ui.layout.v_2.a_2
                return Unit
            }

            2 -> {
                val scopeParam =
                    p0 as I.r_2
                val lazyItemKey = Ab.a_2.f(scopeParam, "\$this\$item")
                return I.c_2(lazyItemKey)
            }

            3 -> {
                val clientParam =
                    p0 as HttpClient
                DefaultTransformKt.a(clientParam)
                return Unit
            }

            4 -> {
                val contextParam =
                    p0 as Context
                return (contextParam as? ContextWrapper)?.baseContext
            }

            5 -> {
                val statementParam =
                    p0 as i4.d_2
                // buildSet drops repeated values, and toInt cuts each Long to an Int. The loop
                // ends when g1() returns false.
                return buildSet {
                    while (statementParam.g1()) {
                        add(statementParam.getLong(0).toInt())
                    }
                }
            }

            6 -> {
                val scopeParam =
                    p0 as I.r_2
                val lazyItemKey = Ab.a_2.f(scopeParam, "\$this\$item")
                return I.c_2(lazyItemKey)
            }

            7 -> {
                val scopeParam =
                    p0 as I.r_2
                val lazyItemKey = Ab.a_2.f(scopeParam, "\$this\$item")
                return I.c_2(lazyItemKey)
            }

            8 -> {
                val propertiesParam =
                    p0 as List<*>
                // The entries are colour, offset and radius, in that order. A null in any of them
                // throws NullPointerException at its !!.
                val colorRaw = propertiesParam.get(0)
                // false stands for the unspecified colour
                val color =
                    if (colorRaw != null) {
                        if (colorRaw == false) {
                            C0.T_2(C0.T_2.i)
                        } else {
                            // Any other colour entry must be an Int and is converted through
                            // C0.V_2.b.
                            C0.T_2(C0.V_2.b(colorRaw as Int))
                        }
                    } else {
                        null
                    }
                val colorValue = color!!.a
                val offsetRaw = propertiesParam.get(1)
                val offset =
                    if (offsetRaw != null) e1.C_2.r.b.invoke(offsetRaw) as B0.e_2 else null
                val offsetValue = offset!!.a
                val radiusRaw =
                    propertiesParam.get(2)?.let { it as Float }
                return C0.s0_2(colorValue, offsetValue, radiusRaw!!)
            }

            9 -> {
                val setParam = p0 as eq.d_2
                return setParam.a
            }

            10 -> {
                val connection = p0 as i4.b_2
                // Returns at most three names, the highest count first, with ties broken by the
                // latest updatedAt. The list is empty when the table is.
                val statement =
                    connection.l1(
                        "SELECT name from SalesDriverInterest ORDER BY count DESC, " +
                            "updatedAt DESC LIMIT 3"
                    )
                // The finally block closes the statement both on return and when reading throws.
                try {
                    val names = mutableListOf<String>()
                    while (statement.g1()) {
                        names += statement.P0(0)
                    }
                    return names
                } finally {
                    statement.close()
                }
            }

            11 -> {
                val charParam = p0 as Char
                // Only ASCII '0' to '9' match, so other Unicode digits return false.
                return charParam in '0'..'9'
            }

            12 -> {
                val sourceUrlParam =
                    p0 as vi.a_2.a_3
                return !sourceUrlParam.b().isEmpty()
            }

            else -> {
                val packedOffset =
                    p0 as s1.h_2
                // Unlike the else branch of DispatchFunction, each 32-bit half holds raw float
                // bits. A high half holding the bits of 1.5f gives an x of 1.5f, not an integer
                // converted to float.
                val xPart =
                    java.lang.Float.intBitsToFloat((packedOffset.a ushr 32).toInt())
                val yPart =
                    java.lang.Float.intBitsToFloat((packedOffset.a and 4294967295L).toInt())
                return x.i_2(xPart, yPart)
            }
        }
    }
}
