package app.greeting

import android.content.Context
import validation.ChatReactionValidator
import com.ixbefen.chat.corelib.ui.box.composable.greeting.model.GreetingOption

class GreetingFactory(val context: Context) {

  companion object {
    /**
     * The resolved text passes ChatReactionValidator (blank texts are refused) before it is wrapped as a greeting option.
     */
    fun createGreeting(context: Context, greetingRes: Int) =
      context.getString(greetingRes)
        .let(::ChatReactionValidator)
        .let(GreetingOption.WithText::Greeting)
  }
}
