package app.greeting

import android.content.Context
import app.chat.ChatReactionValidator
import com.ixbefen.chat.corelib.ui.box.composable.greeting.model.GreetingOption

class GreetingFactory(private val context: Context) {

  companion object {
    /**
     * The resolved text passes ChatReactionValidator before it is wrapped as a greeting option.
     */
    fun createGreeting(context: Context, greetingRes: Int) =
      context.getString(greetingRes)
        .also(ChatReactionValidator::validate)
        .let(GreetingOption.WithText::Greeting)
  }
}
