/*
 * Models greeting choices: a Close action, or a WithText option whose value is either a Prompt or
 * a Greeting.
 */
package com.ixbefen.chat.corelib.ui.box.composable.greeting.model

import validation.ChatReactionValidator

sealed class GreetingOption {

    object Close : GreetingOption()

    sealed class WithText : GreetingOption() {

        data class Prompt(val value: ChatReactionValidator) : WithText()

        data class Greeting(val value: ChatReactionValidator) : WithText()
    }
}
