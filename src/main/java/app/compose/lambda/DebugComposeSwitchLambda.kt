/*
 * Runs one of four bodies chosen by kind, each cast from the single captured target and the three
 * call arguments, and always returns Unit. Kinds 0 and 1 are composable bodies that call the debug
 * fragment or the captured composable lambda, or skip their group when composer.p returns false.
 * Kind 2 resets the captured object and then calls d on it. Every other kind parses the promotion
 * bar's legal text as HTML, copies each span into the builder's styles or annotations over the
 * same character range, and draws the result as one text with fixed size, line height, weight and
 * the muted color.
 */
package app.compose.lambda

import androidx.compose.ui.unit.sp

import C0.V_2
import android.graphics.Typeface
import android.text.Html
import android.text.Layout
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import app.message.StringAppender
import app.theme.AppColors
import de.galronia.app.debug.DebugFragment
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel

/**
 * Lambdas of the debug and dynamic content screens, selected by [kind];
 * [target] is the captured value.
 */
class DebugComposeSwitchLambda(
    val kind: Int,
    val target: Any?,
) : fr.n_2 {

    /**
     * Secondary form that always yields kind 2 with mutex as the captured target, so o runs the
     * reset branch for it.
     */
    constructor(
        mutex: kotlinx.coroutines.sync.a_2,
        waiter: kotlinx.coroutines.sync.a_2.a_3,
    ) : this(2, mutex)

    /**
     * The arguments are only cast inside the branch that uses them, so a target or argument of
     * another type fails with a ClassCastException at that cast.
     */
    override fun o(first: Any?, second: Any?, third: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as DebugFragment
                val composer = second as Composer
                val changed = third as Int
                // The second argument is false only when the bits 0x11 of changed equal 16:
                // changed 16 masks to 16 and passes false, changed 0 masks to 0 and passes true;
                // when composer.p returns false the fragment content is skipped.
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    fragment.showWishListMigrationToggle(null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val content = target as ComposableLambdaImpl
                val composer = second as Composer
                var changed = third as Int
                // Only when both bits of 6 are clear is first tested: a change adds 4 and no
                // change adds 2, so changed 0 becomes 4 or 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(first)) 4 else 2
                }
                // Here the mask is 0x13 and the value compared is 18: changed 2 masks to 2, not
                // 18, and passes true; only the bits 0xe of changed are forwarded to content.
                if (composer.p(changed and 1, (changed and 0x13) != 18)) {
                    content.invoke(first, composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val mutex = target as kotlinx.coroutines.sync.a_2
                // The field z is cleared for this object before d(null) is called, so d runs with
                // z already set to null.
                kotlinx.coroutines.sync.a_2.z.set(mutex, null)
                mutex.d(null)
            }
            else -> {
                // The leading tag is not one Android's HTML parser knows, so fromHtml hands it to
                // the tag handler e1.l_2.a before any of the legal text; no image getter is given.
                val bar = target as DynamicContentUiModel.PromotionBar
                val composer = second as Composer
                // Turns the HTML of the bar into styled text, one span at a time
                val spanned = Html.fromHtml(
                    StringAppender.concat("<ContentHandlerReplacementTag />", bar.globalGermanLegalText),
                    Html.FROM_HTML_MODE_COMPACT, null,
                    e1.l_2.a,
                )
                // The builder is sized from the spanned length; a parsed result that is already an
                // e1.b_2 is taken over through c, otherwise its characters are appended, and the
                // loop below then adds the styling.
                val builder = e1.b_2.b_3(spanned.length)
                val source: Any = spanned
                val text = builder.d
                if (source is e1.b_2) {
                    builder.c(source)
                } else {
                    text.append(spanned)
                }
                // Spans of every type over the whole text are visited; each adds at most one style
                // or up to two annotations over its own start and end.
                for (span in spanned.getSpans(0, text.length, Any::class.java)) {
                    // Start offset in the high 32 bits, end offset in the low 32 bits
                    val range = F2.a_2.a(spanned.getSpanStart(span), spanned.getSpanEnd(span))
                    // Example: a packed value of (3 shl 32) or 10 gives start 3 and end 10.
                    val start = (range shr 32).toInt()
                    val end = (range and 0xffffffffL).toInt()
                    // AbsoluteSizeSpan is dropped, so fixed sizes from the HTML never reach the
                    // output; span types not listed below are ignored as well.
                    if (span !is AbsoluteSizeSpan) {
                        val annotations = builder.i
                        if (span is AlignmentSpan) {
                            // The three known alignments map to fixed values; any other gives
                            // Int.MIN_VALUE, which is still added as a paragraph annotation.
                            val textAlign = when (span.alignment) {
                                Layout.Alignment.ALIGN_NORMAL -> 5
                                Layout.Alignment.ALIGN_CENTER -> 3
                                Layout.Alignment.ALIGN_OPPOSITE -> 6
                                else -> Int.MIN_VALUE
                            }
                            val paragraph = e1.w_2(textAlign, null, 510)
                            annotations.add(e1.b_2.b_3.a_2(start, end, 8, paragraph, null))
                        } else if (span is e1.f_2) {
                            // An e1.f_2 span is passed to a with its own a and b fields over the
                            // same range.
                            builder.a(span.a, start, end, span.b)
                        } else if (span is BackgroundColorSpan) {
                            // Only the background color argument is set; every other style
                            // argument is left at zero or null.
                            builder.b(
                                e1.F_2(
                                    0L, 0L, null, null, null, null, null, 0L, null, null, null,
                                    V_2.b(span.backgroundColor), null, null, 63487,
                                ),
                                start, end,
                            )
                        } else if (span is e1.h_2) {
                            // The indent is the span's depth times the per-level amount taken from
                            // e1.g_2.g, so depth 2 indents twice as far as depth 1; the same
                            // indent fills both arguments of p1.l_2, and the bullet object is
                            // added as a second annotation over the same range after the paragraph
                            // one.
                            val bulletUnit = e1.g_2.g
                            val depth = span.b
                            B6.b_2.g(bulletUnit)
                            val indent = B6.b_2.l(bulletUnit and 0xff00000000L, depth * s1.p_2.c(bulletUnit))
                            val bullet = span.a
                            val paragraph = e1.w_2(0, p1.l_2(indent, indent), 503)
                            annotations.add(e1.b_2.b_3.a_2(start, end, 8, paragraph, null))
                            annotations.add(e1.b_2.b_3.a_2(start, end, 8, bullet, null))
                        } else if (span is ForegroundColorSpan) {
                            // Same pattern as the background color, with the foreground color in
                            // the first argument instead.
                            builder.b(
                                e1.F_2(
                                    V_2.b(span.foregroundColor), 0L, null, null, null, null, null, 0L,
                                    null, null, null, 0L, null, null, 65534,
                                ),
                                start, end,
                            )
                        } else if (span is RelativeSizeSpan) {
                            // The span's size factor goes through B6.b_2.l with a fixed constant,
                            // and the result fills the second style argument.
                            builder.b(
                                e1.F_2(
                                    0L, B6.b_2.l(8589934592L, span.sizeChange), null, null, null, null,
                                    null, 0L, null, null, null, 0L, null, null, 65533,
                                ),
                                start, end,
                            )
                        } else if (span is StrikethroughSpan) {
                            builder.b(
                                e1.F_2(
                                    0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L,
                                    p1.h_2.d, null, 61439,
                                ),
                                start, end,
                            )
                        } else if (span is StyleSpan) {
                            // Only bold, italic and bold italic produce a style; a normal or any
                            // other style value yields null and nothing is added for that span.
                            val style = when (span.style) {
                                Typeface.BOLD -> e1.F_2(
                                    0L, 0L, androidx.compose.ui.text.font.FontWeight.Bold, null, null, null, null, 0L, null, null, null, 0L,
                                    null, null, 65531,
                                )
                                Typeface.ITALIC -> e1.F_2(
                                    0L, 0L, null, i1.i_2(1), null, null, null, 0L, null, null, null, 0L,
                                    null, null, 65527,
                                )
                                Typeface.BOLD_ITALIC -> e1.F_2(
                                    0L, 0L, androidx.compose.ui.text.font.FontWeight.Bold, i1.i_2(1), null, null, null, 0L, null, null, null,
                                    0L, null, null, 65523,
                                )
                                else -> null
                            }
                            if (style != null) {
                                builder.b(style, start, end)
                            }
                        } else if (span is SubscriptSpan) {
                            // Subscript and superscript differ only in the sign of the shift given
                            // to p1.a_2: -0.5f here, 0.5f for superscript.
                            builder.b(
                                e1.F_2(
                                    0L, 0L, null, null, null, null, null, 0L, p1.a_2(-0.5f), null, null,
                                    0L, null, null, 65279,
                                ),
                                start, end,
                            )
                        } else if (span is SuperscriptSpan) {
                            builder.b(
                                e1.F_2(
                                    0L, 0L, null, null, null, null, null, 0L, p1.a_2(0.5f), null, null,
                                    0L, null, null, 65279,
                                ),
                                start, end,
                            )
                        } else if (span is TypefaceSpan) {
                            val family = span.family
                            // A name equal to the x of one of four built-in FontFamily values maps
                            // to that family; any other non-empty name is resolved through
                            // Typeface.create.
                            val fontFamily: FontFamily? = when (family) {
                                FontFamily.w.x -> FontFamily.w
                                FontFamily.v.x -> FontFamily.v
                                FontFamily.e.x -> FontFamily.e
                                FontFamily.i.x -> FontFamily.i
                                else -> {
                                    val name = span.family
                                    if (!name.isNullOrEmpty()) {
                                        var typeface: Typeface? = Typeface.create(name, Typeface.NORMAL)
                                        val defaultTypeface = Typeface.DEFAULT
                                        // A family the system does not know falls back to the default typeface
                                        if (typeface == defaultTypeface ||
                                            typeface == Typeface.create(defaultTypeface, Typeface.NORMAL)
                                        ) {
                                            typeface = null
                                        }
                                        if (typeface != null) i1.q_2(m1.g_2(typeface)) else null
                                    } else {
                                        null
                                    }
                                }
                            }
                            // This style is added even when fontFamily is null, that is for a null
                            // or empty name or a family the system does not know.
                            builder.b(
                                e1.F_2(
                                    0L, 0L, null, null, null, fontFamily, null, 0L, null, null, null, 0L,
                                    null, null, 65503,
                                ),
                                start, end,
                            )
                        } else if (span is UnderlineSpan) {
                            // Underline uses the same pattern as strikethrough and differs only in
                            // the decoration value, p1.h_2.c instead of p1.h_2.d.
                            builder.b(
                                e1.F_2(
                                    0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L,
                                    p1.h_2.c, null, 61439,
                                ),
                                start, end,
                            )
                        } else if (span is URLSpan) {
                            val url = span.url
                            // A URLSpan without a url adds nothing; otherwise the url becomes a
                            // link annotation over the span's range.
                            if (url != null) {
                                val link = e1.m_2.b_2(url, null)
                                annotations.add(e1.b_2.b_3.a_2(start, end, 8, link, null))
                            }
                        }
                    }
                }
                // j is called once after every span has been handled, so all styles and
                // annotations collected above are in styledText.
                val styledText = builder.j()
                val fontSize = (14).sp
                val lineHeight = (21).sp
                val fontWeight = androidx.compose.ui.text.font.FontWeight.Normal
                val color = AppColors.mutedText
                // Draws the styled text at 14 sp with a 21 sp line height, normal weight and the
                // muted color, using the modifier from p_2.f with 8.
                TextKt.c(
                    styledText, androidx.compose.foundation.layout.p_2.f(Modifier, 8), color, fontSize,
                    fontWeight, 0L, lineHeight, 0, false, 0, 0, null, null, null, composer, 200112, 6, 261072,
                )
            }
        }
        // Every kind, including the reset branch, returns Unit.
        return Unit
    }
}
