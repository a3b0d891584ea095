/*
 * Renders a bold node as a SpannableStringBuilder. The text is either the node's content or, when
 * children are enabled, the children of that content, each rendered and appended in order. One
 * bold StyleSpan then covers the whole result.
 */
package app.markdown.spans

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import app.richtext.BoldNode
import app.richtext.core.RichTextNode
import app.richtext.render.RenderContext
import app.richtext.render.Renderer

class BoldRenderer : Renderer {

  override fun render(
    context: RenderContext,
    node: RichTextNode,
  ): Any {
    // A node of any other type throws ClassCastException here.
    node as BoldNode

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
    // Set the styling of the whole wrapped nodes (and all children):
    spannableBuilder.setSpan(
      StyleSpan(Typeface.BOLD),
      0,
      spannableBuilder.length,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
    return spannableBuilder
  }
}
