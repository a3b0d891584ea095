/*
 * Dispatches on an integer tag to one of sixteen numbered bodies plus a fallback, each casting the
 * stored payload and the argument of invoke to the types that body expects. A caller creates an
 * instance with a tag and payload, then calls invoke one or more times with an argument. The
 * result is a Boolean, a computed object, a String, or Unit when the body only causes side
 * effects. The branches share no state beyond the immutable tag and payload. A payload or argument
 * of the wrong type for the tag throws ClassCastException.
 */
package app.callbacks

import android.content.Context
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.layout.v_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.media3.exoplayer.ExoPlayer
import app.clicklisteners.NavigationClickListener
import app.environment.EnvironmentClickListener
import app.tvshow.player.PlayerReleaser
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.datastorage.JavaDataStorage
import de.galronia.app.account.AccountWithoutConfirmationFragment
import de.galronia.app.account.model.AccountWithoutConfirmationUiModel
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.main.MainActivity
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import io.ktor.client.plugins.HttpRequestLifecycleKt
import j1.C_2
import j1.E_2
import j1.s_2
import kotlinx.serialization.KSerializer

/**
 * Contains multiple lambda bodies, selected by [tag], that act on [payload] and the argument.
 * The [invoke] method returns a condition, a computed value, or Unit.
 */
class UiEventCallback(val tag:Int, val payload: Any?) : Function1<Any?, Any?>{

    /**
     * Fixes the tag at 11, so invoke formats an edit command, and stores currentCommand as the
     * payload.
     */
    constructor(currentCommand: j1.i_2, editProcessor: j1.j_2) : this(11, currentCommand)

    override fun invoke(p1:Any?):Any?{
        // Unit is the default, so branches that only cause side effects return Unit.
        var result:Any? = Unit
        when(tag){
            0 -> {
                val filterGroup = payload as FilterGroupUiModel
                val subList = p1 as FilterGroupUiModel
                // True only when both groups carry the same id, so the callback works as a
                // predicate that finds the payload's group in a list.
                result = subList.id == filterGroup.id
            }
            1 -> {
                val engine = payload as app.mapper3.E0_2
                val cause = p1 as Throwable?
                val logger = HttpRequestLifecycleKt.a
                // A non-null cause means the job failed: it is logged and handed to the engine
                // through i. A null cause means normal completion: that is logged and m is called
                // instead.
                if (cause != null) {
                    val message = "Cancelling request because engine Job failed with error: $cause"
                    logger.j(message)
                    engine.i(xr.d0_2.a("Engine failed", cause))
                } else {
                    logger.j("Cancelling request because engine Job completed")
                    engine.m()
                }
            }
            2 -> {
                val placeable = payload as v_2
                v_2.a_2.v(p1 as v_2.a_2, placeable, 0, 0)
            }
            3 -> {
                val node = payload as T.b_2
                val canvas = p1 as Q.a_2
                node.I.q(canvas, V0.d_2.a(node, AndroidCompositionLocals_androidKt.b))
            }
            4 -> {
                val backStackState = payload as T3.j_2
                val destination = p1 as O3.G_2
                // Yields true only when the key read from the argument is absent from the
                // payload's map l.
                result = !backStackState.l.containsKey(destination.e.e)
            }
            5 -> {
                val descriptor = payload as Ur.g_2<*>
                // Each map entry is added to the argument as an element named by its String key,
                // with its serializer's descriptor, in the map's iteration order.
                val elementDescriptor = p1 as Wr.a_2
                (descriptor.e as Map<*, *>).entries.forEach { (name, value) -> Wr.a_2.b(elementDescriptor, name as String, (value as KSerializer<*>).descriptor) }
            }
            6 -> {
                val setter = payload as androidx.compose.foundation.text.modifiers.b_2
                val newValue = p1 as Boolean
                val textSubstitution = setter.W
                // When W is null, nothing is changed and the result is false. Otherwise, S runs
                // with W, then W's flag c gets the new value, which is why W is read again after
                // the callback. Then U and S are called, then o_2.a, and the result is true.
                var success = if(textSubstitution == null){
                    false
                } else {
                    val onTextLayoutLambda = setter.S
                    if (onTextLayoutLambda != null) {
                        onTextLayoutLambda.invoke(textSubstitution)
                    }
                    val paragraphIntrinsics = setter.W
                    if (paragraphIntrinsics != null) paragraphIntrinsics.c = newValue
                    V0.f_2.f(setter).U()
                    V0.f_2.f(setter).S()
                    V0.o_2.a(setter)
                    true
                }
                result = success
            }
            7 -> {
                val state = payload as Animatable<*,*>
                val layer = p1 as C0.d0_2
                // The animatable's current value must be a Number. It is converted to Float and
                // passed to the layer on every call.
                layer.w((state.d() as Number).toFloat())
            }
            8 -> {
                val pool = payload as ExoPlayerPool
                val url = p1 as String
                // The player comes from the pool for this URL, so callers share pooled instances
                // instead of building their own.
                result = ExoPlayerPool.acquirePlayer(pool, url)
            }
            9 -> {
                val animationState = payload as j0.L0_2<*>
                val drawScope = p1 as E0.e_2
                E0.e_2.X0(drawScope, (animationState.value as C0.T_2).a, 0L, 0f, 126)
            }
            10 -> {
                val player = payload as ExoPlayer
                val event = p1 as j0.D_2
                // The event argument is only cast. Each call returns a new PlayerReleaser for the
                // same player.
                result = PlayerReleaser(player)
            }
            11 -> {
                val currentCommand = payload as j1.i_2
                val previousCommand = p1 as j1.i_2
                // Marks the command that matches the current one.
                val description = if (currentCommand === previousCommand) " > " else "   "
                // Commit and composing-text commands print the text length and cursor position.
                // Several other types print their toString or fixed text. Any other type prints
                // its class name, or "{anonymous EditCommand}" when that name is null.
                result = C0.g_2.g(description).apply {
                    when(previousCommand){
                        is j1.b_2 -> append(C0.p_2.f(StringBuilder("CommitTextCommand(text.length=").append(previousCommand.a.e.length).append(", newCursorPosition="), previousCommand.b, ')'))
                        is j1.D_2 -> append(C0.p_2.f(StringBuilder("SetComposingTextCommand(text.length=").append(previousCommand.a.e.length).append(", newCursorPosition="), previousCommand.b, ')'))
                        is C_2 -> append(previousCommand.toString())
                        is j1.g_2 -> append(previousCommand.toString())
                        is j1.h_2 -> append(previousCommand.toString())
                        is E_2 -> {
                            append(previousCommand.toString())
                        }
                        is j1.l_2 -> append("FinishComposingTextCommand()")
                        is j1.a_2 -> append("BackspaceCommand()")
                        is s_2 -> append("MoveCursorCommand(amount=0)")
                        is j1.f_2 -> {
                            append("DeleteAllCommand()")
                        }
                        else -> append("Unknown EditCommand: " + (gr.p_2.a(previousCommand::class.java).d() ?: "{anonymous EditCommand}"))
                    }
                }.toString()
            }
            12 -> {
                val other1 = payload as Show
                val other2 = p1 as Show.Recorded
                // The payload is cast to Show.Recorded as well, so a payload of any other Show
                // subtype throws instead of returning false.
                result = other2.showId == (other1 as Show.Recorded).showId
            }
            13 -> {
                val fragment = payload as AccountWithoutConfirmationFragment
                val itemUiModel = p1 as AccountWithoutConfirmationUiModel?
                val binding = fragment.binding
                // Nothing happens when the view binding or the model is null, for example after
                // the fragment's view has been destroyed.
                if (binding != null && itemUiModel != null) {
                    val labelTextView = binding.valueText4
                    val button2 = binding.buttonCustomerService
                    labelTextView.setText(itemUiModel.contactLabel)
                    binding.valueText3.setText(itemUiModel.identifier)
                    binding.valueText2.setText(itemUiModel.identifierDescription)
                    // GONE rather than INVISIBLE, so a hidden button takes no layout space.
                    button2.setVisibility(if (itemUiModel.isButtonVisible) View.VISIBLE else View.GONE)
                    button2.setOnClickListener(EnvironmentClickListener(2, fragment, itemUiModel))
                    val changeTextView = binding.valueText1
                    changeTextView.setText(itemUiModel.buttonIdentifierLabel)
                    // Underlines the text.
                    changeTextView.setPaintFlags(changeTextView.getPaintFlags() or 8)
                    changeTextView.setOnClickListener(NavigationClickListener(4, fragment))
                }
            }
            14 -> {
                // The argument is only cast, so this tag returns Unit.
                val bounds = p1 as B0.e_2?
            }
            15 -> {
                val storage = payload as JavaDataStorage
                val prefs = p1 as Context
                result = kotlin.collections.s_2.c(androidx.datastore.preferences.d_2.a(prefs, storage.a))
            }
            else -> {
                // Any tag outside 0–15 lands here. The Snackbar argument is only cast, and b is
                // then called on the value of updateManager.
                val this_ = payload as MainActivity
                val view = p1 as Snackbar
                val dataInstaller = MainActivity.initMarker
                (this_.updateManager.value as H7.b_2).b()
            }
        }

        return result
    }


}
