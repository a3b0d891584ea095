/*
 * Renders a code node's content as a SpannableString. A monospace span and a light gray background
 * span each cover the full text, and child nodes are never rendered.
 */
package app.markdown.spans

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.TypefaceSpan
import app.richtext.CodeNode
import app.richtext.core.RichTextNode
import app.richtext.render.RenderContext
import app.richtext.render.Renderer

class CodeRenderer : Renderer {

  override fun render(
    context: RenderContext,
    node: RichTextNode,
  ): Any {
    // A node of any other type throws ClassCastException here.
    node as CodeNode

    val charSequence: CharSequence = node.content
    return SpannableString(charSequence).apply {
      setSpan(
        TypefaceSpan("monospace"),
        0,
        length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
      )
      setSpan(
        BackgroundColorSpan(Color.LTGRAY),
        0,
        length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
      )
    }
  }
}
