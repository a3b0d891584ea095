package app.markdown.spans

import android.text.SpannableStringBuilder
import app.richtext.Label
import app.richtext.core.RichTextNode
import app.richtext.render.RenderContext
import app.richtext.render.Renderer

/**
 * Renders a [Label] node's content, or its rendered children, without adding any span.
 */
class ContainerRenderer : Renderer {

  override fun render(context: RenderContext, node: RichTextNode): Any {
    // Throws ClassCastException unless the node is a Label.
    node as Label

    val spanStart = node.content
    val spannableBuilder = SpannableStringBuilder()
    if (node.childrenEnabled) {
      // Render the child nodes:
      context.children(spanStart).forEach {
        val nested = context.render(it) as CharSequence
        spannableBuilder.append(nested)
      }
    } else {
      spannableBuilder.append(spanStart)
    }
    // No span is added, so only the children's own styling shows in the result.
    return spannableBuilder
  }
}
