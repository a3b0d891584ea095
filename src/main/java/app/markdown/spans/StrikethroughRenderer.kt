/*
 * Renders a strikethrough node as a SpannableStringBuilder. The text is the node's content, or its
 * rendered children appended in order when children are enabled. A single StrikethroughSpan covers
 * the full length.
 */
package app.markdown.spans

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import app.richtext.StrikethroughNode
import app.richtext.core.RichTextNode
import app.richtext.render.RenderContext
import app.richtext.render.Renderer

class StrikethroughRenderer : Renderer {

  override fun render(
    context: RenderContext,
    node: RichTextNode,
  ): Any {
    // A node of any other type throws ClassCastException here.
    node as StrikethroughNode

    val spanStart = node.content

    val spannableBuilder = SpannableStringBuilder()
    if (node.childrenEnabled) {
      // Render the child nodes:
      context.children(spanStart).forEach {
        // Every child renderer must return a CharSequence, or this cast throws.
        val nested = context.render(it) as CharSequence
        spannableBuilder.append(nested)
      }
    } else {
      spannableBuilder.append(spanStart)
    }
    spannableBuilder.setSpan(
      StrikethroughSpan(),
      0,
      spannableBuilder.length,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
    return spannableBuilder
  }
}
