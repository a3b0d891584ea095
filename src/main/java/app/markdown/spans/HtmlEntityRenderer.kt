/*
 * Renders a text node as its content escaped by the translator in ws.a_2.a, returned as an
 * immutable SpannedString. escape moves through the string in steps. At each step the translator
 * either writes output to the writer and returns how many code points it used, or returns zero. On
 * zero, the original char is copied, together with its low surrogate if the two form a pair.
 */
package app.markdown.spans

import android.text.SpannableStringBuilder
import android.text.SpannedString
import app.richtext.core.RichTextNode
import app.richtext.core.TextNode
import app.richtext.render.RenderContext
import app.richtext.render.Renderer
import java.io.IOException
import java.io.StringWriter

class HtmlEntityRenderer : Renderer {

  override fun render(context: RenderContext, node: RichTextNode): Any {
    node as TextNode
    val spannableBuilder = SpannableStringBuilder()
    spannableBuilder.append(node.content)
    // Only the escaped plain string is kept, so any spans on the content are dropped.
    return SpannedString(escape(spannableBuilder.toString()))
  }

  // Runs the shared HTML escaping translator over the text, code point by code point.
  private fun escape(span: String?): String? {
    val translator = ws.a_2.a
    if (span == null) {
      return null
    }
    try {
      // The capacity is only a starting size, and the writer grows past it as needed.
      val writer = StringWriter(span.length * 2)
      val length = span.length
      var index = 0
      while (index < length) {
        val consumed = translator.a(span, index, writer)
        if (consumed == 0) {
          // Nothing translated: copy the char, keeping surrogate pairs together.
          val current = span[index]
          writer.write(current.code)
          val next = index + 1
          if (Character.isHighSurrogate(current) && next < length) {
            val low = span[next]
            if (Character.isLowSurrogate(low)) {
              writer.write(low.code)
              index += 2
              continue
            }
          }
          index = next
          continue
        }
        // Skip the code points the translator consumed.
        for (step in 0 until consumed) {
          // index counts chars, so each consumed supplementary code point moves it by two. For
          // example, consuming 1 at a surrogate pair takes index from 5 to 7.
          index += Character.charCount(Character.codePointAt(span, index))
        }
      }
      return writer.toString()
    } catch (e: IOException) {
      throw RuntimeException(e)
    }
  }
}
