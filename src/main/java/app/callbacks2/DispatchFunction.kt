/*
 * Turns one argument into a result through a branch chosen by kind, with each branch casting its
 * argument to the type it needs. Kinds 0 and 2 only check the argument's type. The others read a
 * live chat event name, list text-processing activities, format key-value pairs, set keyframes,
 * clear a database table, and restore values from saved lists. The remaining kinds build lazy-list
 * keys, step a seekable transition and unpack a packed size.
 */
package app.callbacks2

import Z.k0_2
import androidx.compose.animation.core.SeekableTransitionState
import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse

class DispatchFunction(@JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Ignores its argument and builds the kind-12 instance.
     */
    constructor(shadow: s1.f_2) : this(12)

    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val scopeParam = p0 as B0.e_2
                return Unit
            }
            1 -> {
                val responseParam =
                    p0 as LiveChatMessageResponse
                return kotlin.text.n_2.k(
                    responseParam.eventName,
                    "FOLLOW",
                    true,
                )
            }
            2 -> {
                val scopeParam = p0 as j1.F_2
                return Unit
            }
            3 -> {
                val sizeParam = p0 as Y.I_2
                // When a() returns null, the whole branch returns null. Otherwise the low 32 bits
                // of the packed f are subtracted from the value, and that difference is passed
                // with 0 to j1.g_2.
                val widthValue = sizeParam.a()
                    ?.let {
                        val widthInt = it.toInt()
                        val w =
                            sizeParam.f and 4294967295L
                        j1.g_2(
                            0,
                            widthInt - w.toInt(),
                        )
                    }
                return widthValue
            }
            4 -> {
                val contextParam =
                    p0 as android.content.Context
                return (contextParam as? android.content.ContextWrapper)?.baseContext
            }
            5 -> {
                val ctx = p0 as android.content.Context
                val captureIntent =
                    android.content.Intent(
                        android.content.Intent.ACTION_PROCESS_TEXT,
                    )
                        .setType("text/plain")
                val captureActivities =
                    ctx.packageManager.queryIntentActivities(
                        captureIntent,
                        0,
                    )
                // Own activities, or exported ones whose permission (if any) is granted
                return captureActivities.filter {
                    // A permission check result of 0 is PackageManager.PERMISSION_GRANTED.
                    // Activities of the app's own package pass even when they are not exported.
                    ctx.packageName == it.activityInfo.packageName ||
                        it.activityInfo.exported &&
                        (
                            it.activityInfo.permission == null ||
                                ctx.checkSelfPermission(
                                    it.activityInfo.permission,
                                ) ==
                                0
                        )
                }
            }
            6 -> {
                val param = p0 as kotlin.Pair<*, *>
                val key = param.component1() as String
                val value = param.component2()
                // Example: ("q", "tv") gives "q=tv", and ("q", null) gives just "q". A non-String
                // key throws ClassCastException.
                return value
                    ?.run { "$key=$value" }
                    ?: key
            }
            7 -> {
                val scopeParam =
                    p0 as x.I_2.b_2
                // 1332 ms in total: 0 at 666 ms with the given easing, 290 at the end
                scopeParam.a = 1332
                scopeParam.a(0.0f, 666).b = k0_2.b
                // The final keyframe sits at scopeParam.a, which was already set to 1332.
                scopeParam.a(290.0f, scopeParam.a)
                return Unit
            }
            8 -> {
                val conn = p0 as i4.b_2
                val stmtDelete =
                    conn.l1(
                        "DELETE FROM SearchResultQuery",
                    )
                // The finally block closes the statement both after the return and when g1()
                // throws.
                try {
                    stmtDelete.g1()
                    return Unit
                } finally {
                    stmtDelete.close()
                }
            }
            9 -> {
                val groupParam = p0 as List<*>
                // The list must hold at least four entries. The restored values go to e1.L_2 in
                // list order, so reordering either side swaps the arguments.
                val restore = e1.C_2.h.b as Function1<Any?, Any?>
                // false and null both stand for a missing entry
                val topRaw =
                    groupParam.get(0)
                        .let { if (it == false || it == null) null else restore.invoke(it) as e1.F_2 }
                val bottomRaw =
                    groupParam.get(1)
                        .let { if (it == false || it == null) null else restore.invoke(it) as e1.F_2 }
                val startRaw =
                    groupParam.get(2)
                        .let { if (it == false || it == null) null else restore.invoke(it) as e1.F_2 }
                val endRaw =
                    groupParam.get(3)
                        .let { if (it == false || it == null) null else restore.invoke(it) as e1.F_2 }
                return e1.L_2(
                    topRaw,
                    bottomRaw,
                    startRaw,
                    endRaw,
                )
            }
            10 -> {
                val listItemsParam = p0 as List<*>
                // Both entries are required. A null at either index throws NullPointerException at
                // the !!, and a missing index throws IndexOutOfBoundsException.
                val idRaw =
                    listItemsParam.get(0)?.let { it as p1.m_2.a_2 }
                val id = idRaw!!.a
                val watchedRaw =
                    listItemsParam.get(1)?.let { it as Boolean }
                return p1.m_2(
                    id,
                    watchedRaw!!,
                )
            }
            11 -> {
                val scopeParam = p0 as I.r_2
                val lazyItemKey = Ab.a_2.f(scopeParam, "\$this\$item")
                return I.c_2(lazyItemKey)
            }
            12 -> {
                val eventParam =
                    p0 as i1.l_2
                // Example: c() returning tap and b() returning 3 gives 'tap' 3.
                return "'${eventParam.c()}' ${eventParam.b()}"
            }
            13 -> {
                val sttParam = p0 as SeekableTransitionState
                // f is read before and after ft.d, so the job handling below runs only when that
                // call changed the value.
                val prevValue = sttParam.f
                val ft =
                    (androidx.compose.animation.core.g_2.b as Sq.h_2<*>)
                        .value as t0.p_2
                ft.d(
                    sttParam,
                    androidx.compose.animation.core.g_2.a,
                    sttParam.g,
                )
                val curValue = sttParam.f
                if (prevValue != curValue) {
                    val transitionJob = sttParam.n
                    if (transitionJob == null) {
                        // With no job, o() is called unless the new value is 0.
                        if (curValue != 0L) {
                            sttParam.o()
                        }
                    } else {
                        val targetValue = transitionJob.a
                        // A job whose target a lies beyond the new value triggers l(). Otherwise
                        // the job records the new value in g.
                        if (targetValue > curValue) {
                            sttParam.l()
                        } else {
                            transitionJob.g = curValue
                            if (transitionJob.b == null) {
                                // Example: e.a(0) of 0.25 and f of 1000 pass 750.0 to ir.c_2.c.
                                transitionJob.h =
                                    ir.c_2.c(
                                        (1.0 - transitionJob.e.a(0)) * sttParam.f,
                                    )
                            }
                        }
                    }
                }
                return Unit
            }
            else -> {
                val sizeParam =
                    p0 as s1.k_2
                val packedValue = sizeParam.a
                // The high 32 bits hold the width and the low 32 bits the height, each read as an
                // integer and then widened to float. A packed value of (300 shl 32) or 200 gives
                // 300f and 200f.
                val width =
                    packedValue shr 32
                val height =
                    packedValue and 4294967295L
                return x.i_2(
                    width.toInt().toFloat(),
                    height.toInt().toFloat(),
                )
            }
        }
    }
}
