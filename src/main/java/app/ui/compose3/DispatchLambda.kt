/*
 * Packs five unrelated callbacks into one function object. The constructor stores three untyped
 * captured values plus an integer selector. invoke picks a branch by that selector, casts the
 * captures and the argument to the types that branch needs, and runs it. Selector 4 handles a
 * follow-suggestion event from chat, and 3 stores content under a key while rejecting repeated
 * keys. Selector 2 copies animated values onto a draw target, 1 builds and returns a view tree
 * from a markdown text element, and 0 submits the text of a text field. Branches 3 and 1 return a
 * value. Every other path, including an unknown selector, returns Unit.
 */
package app.ui.compose3

import android.app.Activity
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import com.ixbefen.chat.corelib.ui.box.viewmodel.ChatBoxViewModel
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import de.galronia.app.zenvivel.player.chat.model.FollowSuggestionEvent
import de.galronia.app.zenvivel.player.chat.model.FollowSuggestionModel
import de.galronia.app.zenvivel.player.model.AuthorizationRequestFeature
import de.galronia.app.util.markdown.MarkdownParser
import de.galronia.app.util.markdown.MarkdownParser.MarkdownType
import de.galronia.app.util.markdown.model.LinkInlineDisplayItemWithVoucherComponentHandling
import java.util.Arrays
import java.util.regex.Pattern

/**
 * The captures are cast only inside invoke, so values that do not match the selector's expected
 * types fail with ClassCastException when the lambda is invoked, not when it is constructed.
 */
class DispatchLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val functionType: Int,
) : (Any) -> Any {

    override fun invoke(argument: Any): Any {
        when (functionType) {
            4 -> {
                val liveShowPlayerActivity = first as LiveShowPlayerActivity
                val chatSuggestionFollow = second as FollowSuggestionModel
                @Suppress("UNCHECKED_CAST")
                val chatSuggestionFollowState = third as State<FollowUiState>
                val chatSuggestionFollowEvent = argument as FollowSuggestionEvent
                val messageId = chatSuggestionFollow.messageId
                // The follow state is read once, when the event arrives, and that snapshot is what
                // the follow click receives.
                val followUiState = chatSuggestionFollowState.value

                // Close removes the suggestion message from the chat by its id. FollowCreator
                // records the click for tracking before anything else, so the click is tracked on
                // both of the paths below.
                when (chatSuggestionFollowEvent) {
                    is FollowSuggestionEvent.CloseFollowSuggestion -> liveShowPlayerActivity.chatBoxViewModel.onEvent(
                        ChatBoxViewModel.ChatEvent.RemoveCustomMessageById(messageId)
                    )
                    is FollowSuggestionEvent.FollowCreator -> {
                        liveShowPlayerActivity.showPlayerViewModel.trackScreen(StreamingTrackingEventType.Player.CreatorFollowClick("Stream Suggested Chat"))
                        // When the chat reports no connection, no follow is attempted and
                        // requestAuthorization is called with FOLLOW instead.
                        if (liveShowPlayerActivity.chatViewModel.isConnectedToInternet()) {
                            liveShowPlayerActivity.streamerFollowViewModel.onFollowClick(followUiState, true)
                        } else {
                            liveShowPlayerActivity.requestAuthorization(AuthorizationRequestFeature.FOLLOW)
                        }
                    }
                }
            }

            3 -> {
                val composer = first as s0.h_2
                val key = second
                val content = third as s0.m_2

                val registries = composer.e
                // A key that is already present throws before anything changes, so a duplicate
                // leaves composer.d and the registries untouched.
                if (registries.a(key)) {
                    throw IllegalArgumentException("Key $key was used multiple times ")
                }
                composer.d.remove(key)
                registries.m(key, content)
                return s0.g_2(composer, key, content, 0)
            }

            2 -> {
                val scale0 = first as Animatable<*, *>
                val scale1 = second as Animatable<*, *>
                val translateXY = third as Animatable<*, *>
                val drawModifier = argument as C0.d0_2

                // Each value from d() is cast to Number and narrowed to Float, so every Animatable
                // here must hold a numeric value or the cast throws.
                val scaleX = (scale0.d() as Number).toFloat()
                val scaleY = (scale1.d() as Number).toFloat()
                val translateX = (translateXY.d() as Number).toFloat()
                val translateY = (translateXY.d() as Number).toFloat()

                drawModifier.r(scaleX)
                drawModifier.w(scaleY)
                drawModifier.l(translateX)
                drawModifier.t(translateY)
            }

            1 -> {
                val context = first as Activity
                @Suppress("UNCHECKED_CAST")
                val getMarkdownParser = second as () -> MarkdownParser
                val element = third as DynamicContentElementUiState.Text.Complete
                val markdownParser = getMarkdownParser()

                val markdownString = element.model.markdownString
                val textColor = element.model.textColor.toArgb()
                val backgroundColor = element.model.backgroundColor.toArgb()

                val markdownModel = hl.a_2(context)

                // Only text that begins with the exact, case-sensitive prefix "HSE Umfrage" uses
                // the small mode. All other text uses the standard mode.
                val markdownType = if (markdownString.startsWith("HSE Umfrage")) {
                    MarkdownType.MARKDOWN_MODE_SMALL
                } else {
                    MarkdownType.MARKDOWN_MODE_STANDARD
                }
                val imageLoader = markdownParser.imageLoader

                // Order matters here. The loop below takes the first of these rules whose test
                // accepts the remaining lines, so an earlier rule wins when two rules would match.
                val BlockParser = mutableListOf<Ca.c_2>()
                BlockParser.addAll(
                    arrayListOf(
                        xa.b_2(),
                        xa.c_2(),
                        xa.f_2(),
                        Io.a_2(),
                        xa.a_2(),
                        xa.d_2(),
                    )
                )

                // The loop falls back to this rule whenever none of the rules in BlockParser
                // accepts the remaining lines.
                val BlockFactory = xa.e_2()
                val inlineParsers = arrayListOf<Ca.a_2>(
                    ya.f_2(),
                    ya.c_2(),
                    ya.a_2("*"),
                    ya.a_2("_"),
                    ya.d_2.a,
                    ya.e_2(),
                    ya.b_2(),
                )

                // Theme attribute and fallback style depend on the markdown type
                val result = when (markdownType.ordinal) {
                    0 -> Pair(2130968590, 2132083147)
                    1 -> Pair(2130968589, 2132083146)
                    else -> throw NoWhenBranchMatchedException()
                }

                val (attr, resId) = result
                // The style is read from the current theme's value for attr. getResourceId returns
                // resId when the theme does not define that attribute, and the TypedArray must be
                // recycled once it has been read.
                val typedArray = context.theme.obtainStyledAttributes(intArrayOf(attr))
                val markdownTextBlockStyle =
                    typedArray.getResourceId(0, resId)
                typedArray.recycle()

                val m = ContextThemeWrapper(
                    context,
                    markdownTextBlockStyle
                )

                val markdownBlockCoreNode = MarkdownParser.ThemedContextHolder(m)

                val coreConverter = H7.q_2()
                coreConverter.b(Da.b_2(markdownBlockCoreNode))
                coreConverter.b(Da.g_2(markdownBlockCoreNode))
                coreConverter.b(Da.c_2(markdownBlockCoreNode))
                coreConverter.b(
                    Da.f_2(
                        markdownBlockCoreNode,
                        intArrayOf(2131230874, 2131230873, 2131230905, 2131231281)
                    )
                )
                coreConverter.b(Da.h_2(markdownBlockCoreNode))
                coreConverter.b(Da.a_2(markdownBlockCoreNode))
                coreConverter.b(Da.d_2(markdownBlockCoreNode, imageLoader))

                val mappings = za.b_2<View>()
                mappings.a(Ea.a_2())
                mappings.a(Ea.e_2())
                mappings.a(Ea.f_2())
                mappings.a(Ea.d_2())
                mappings.a(Ea.c_2())
                mappings.a(LinkInlineDisplayItemWithVoucherComponentHandling())
                mappings.a(Ea.b_2())

                if (BlockParser.isEmpty()) {
                    throw IllegalArgumentException("No rules set, use Builder.addRule() or addFlavor() to add rules")
                }
                // The converter is filled field by field: a holds the block rules, b the fallback
                // rule, c the node builders and d the mappings, and the inline parsers are
                // attached to the mappings. The parsing loop and the view step read everything
                // back from these fields.
                val converter = za.d_2<View>()
                converter.a = ArrayList()
                converter.a.addAll(BlockParser)
                converter.b = BlockFactory
                converter.c = coreConverter
                converter.d = mappings
                mappings.b = inlineParsers

                // Splitting on newline keeps empty lines in the middle but drops trailing ones.
                // For example, "a\n\nb\n" gives three lines: a, an empty line, and b.
                val lines = ArrayList<String>(Arrays.asList(*Pattern.compile("\n").split(markdownString)))
                val items = ArrayList<Aa.a_2>()
                while (lines.isNotEmpty()) {
                    // First block rule matching the remaining lines, otherwise the fallback rule
                    var rule: Ca.c_2 = converter.b
                    for (candidate in converter.a) {
                        if (candidate.b(lines)) {
                            rule = candidate
                            break
                        }
                    }
                    // c() is the number of lines the chosen rule consumes. With lines a, b, c and
                    // a rule whose c() is 2, one item is built from a and b, both lines are
                    // removed, and the next pass starts at c. subList requires c() to be no larger
                    // than the number of lines left.
                    items.add(rule.a(lines.subList(0, rule.c())))
                    var removed = 0
                    while (removed < rule.c()) {
                        lines.removeAt(0)
                        removed++
                    }
                }

                val itemConverter = converter.c
                val inlineConverter = converter.d
                val views = ArrayList<View>(items.size)
                for (item in items) {
                    val itemClass = item.javaClass
                    @Suppress("UNCHECKED_CAST")
                    val mapping = (itemConverter.d as HashMap<*, *>)[itemClass] as za.a_2<Aa.a_2>?
                        ?: throw IllegalStateException(
                            "MarkdownItem not mapped to DisplayItem, use Converter.addMapping to add a map for: $itemClass"
                        )
                    views.add(mapping.a(item, inlineConverter) as View)
                }

                // Views are added in block order, each after being passed to qo.a_2.a with
                // textColor. The background color is then set once on the container that is
                // returned.
                for (view in views) {
                    qo.a_2.a(view, textColor)
                    markdownModel.addView(view)
                }
                markdownModel.setBackgroundColor(backgroundColor)
                return markdownModel
            }

            0 -> {
                val dispatchLambda = first as SoftwareKeyboardController?
                @Suppress("UNCHECKED_CAST")
                val markdownString = second as (String) -> Unit
                @Suppress("UNCHECKED_CAST")
                val chatSuggestionFollowState = third as MutableState<TextFieldValue>
                // Blank text, including input made only of whitespace, does nothing: the keyboard
                // stays open and the callback is not called.
                if (chatSuggestionFollowState.value.text.isNotBlank()) {
                    // dispatchLambda may be null, in which case only the keyboard step is skipped.
                    // The untrimmed text is still passed to markdownString.
                    dispatchLambda?.hide()
                    markdownString.invoke(chatSuggestionFollowState.value.text)
                }
            }
        }

        return Unit
    }
}
