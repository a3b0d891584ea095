/*
 * Maps case indices to lazy providers and callbacks using the same pattern: invoke casts arg to
 * the type each case expects and returns a built object, a read value, a Boolean test, or Unit
 * after a side effect. Case 1 reads and writes a static slot, and it assigns that slot only inside
 * a lock after a null check, so the disk cache it builds is reused afterwards. Indices beyond 17
 * fall to the last branch, which expects a SendLiveMessageDialogFragment.
 */
package app.data.database

import android.view.inputmethod.BaseInputConnection
import androidx.compose.foundation.text.contextmenu.modifier.a
import app.routing.HttpResponse
import app.survey.data.SurveyedShowDao_Impl
import app.tracking.common.hasText
import app.tvschedule.TvScheduleFragment2
import app.ui.widgets.getInputText
import coil.compose.AsyncImagePainter
import com.ixbefen.chat.corelib.data.common.NetworkServiceProvider
import de.galronia.app.data.HseDatabase_Impl
import de.galronia.app.livemessage.SendLiveMessageDialogFragment
import de.galronia.app.registration.RegisterAccountFragment
import de.galronia.app.renrezo.RegisterForRenreZoDialogFragment
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

class ProviderDispatch(val caseIndex: Int, val arg: Any?) : Function0<Any?> {
  override fun invoke(): Any? {
    when (caseIndex) {
      0 -> {
        val db = arg as HseDatabase_Impl
        return SurveyedShowDao_Impl(db)
      }
      1 -> {
        val context = (arg as coil.b_2.a_2).a
        // Checking and assigning the slot under one lock means concurrent first calls build only
        // one cache; later calls return the stored instance.
        return synchronized(b5.o_2.a) {
            b5.o_2.b ?: run {
              // Lazy initialize
              val builder = coil.disk.a_2.a_3()
              // Fails before anything is built or stored when the context has no cache directory.
              val cacheDir = context.cacheDir ?: throw IllegalStateException("cacheDir == null")
              // The result of mkdirs is ignored, so a directory that already exists is not an
              // error.
              cacheDir.mkdirs()
              val file = cr.h_2.m(cacheDir)
              builder.a = us.y_2.a_2.b(file)
              // The new cache is stored before it is returned, so the next call takes the non-null
              // path.
              builder.a().also { diskCache ->
                b5.o_2.b = diskCache
              }
            }
          }
      }
      // Gives null when the state value is null; otherwise it gives the pair's second element cast
      // to String.
      2 -> return ((arg as O3.D_2).j.value as Pair<*, *>?)?.second as String?
      3 -> return (arg as AsyncImagePainter).K.value
      4 -> {
        val provider = arg as NetworkServiceProvider
        // A missing service throws with setup guidance instead of returning null.
        return provider.liveChatService
                ?: throw IllegalArgumentException(
                    "Live Chat service wasn't available on demand! Did you setup the base urls? Try with ChatUrl Provider",
                )
      }
      5 -> {
        val scope = arg as T.e_2
        // The scope is passed to a only when F_3 is true; otherwise a fixed value is returned.
        return if (scope.F_3) a(scope) else R.c_2.b
      }
      6 -> {
        (arg as RegisterForRenreZoDialogFragment).onActionClicked()
        return Unit
      }
      7 -> {
        val holder = arg as j0.a0_2<Boolean>
        // Always sets false rather than toggling, so repeated calls leave the same state.
        holder.value = false
        return Unit
      }
      8 -> {
        val state = arg as androidx.compose.foundation.text.input.internal.f_2
        // The false argument is BaseInputConnection's fullEditor flag.
        return BaseInputConnection(state.a, false)
      }
      // The mask clears bits 63 and 31 before the comparison, so values that differ only in those
      // bits give the same result.
      9 -> return ((arg as Y.o_2).a() and 0x7fffffff7fffffffL) != 9205357640488583168L
      10 -> {
        val offset = ((arg as j0.L0_2<*>).value as B0.e_2).a
        // Returns a new instance carrying the held value's offset, not the held instance itself.
        return B0.e_2(offset)
      }
      11 -> {
        val serialDescriptor = arg as PluginGeneratedSerialDescriptor
        // Falls back to Yr.A0_2.a when the descriptor has no b.
        return serialDescriptor.b?.childSerializers() ?: Yr.A0_2.a
      }
      12 -> {
        val scope = arg as Z.w_2
        val provider = V0.d_2.a(scope, Z.m0_2.a) as Z.l0_2
        val primary = (V0.d_2.a(scope, Z.p_2.a_5) as C0.T_2).a
        val settingsSource = V0.d_2.a(scope, Z.l_2.a) as Z.k_2
        // When e() is false the result is f whatever the value of primary; when it is true, a
        // value above 0.5 picks d and anything else picks e. For example, 0.7 gives d, and 0.5
        // gives e because the test is strict.
        return if (settingsSource.e()) {
            if (C0.V_2.i(primary) > 0.5) Z.m0_2.d else Z.m0_2.e
          } else {
            Z.m0_2.f
          }
      }
      // requireParentFragment throws IllegalStateException when the fragment has no parent
      // fragment.
      13 -> return (arg as TvScheduleFragment2).requireParentFragment()
      14 -> return (arg as androidx.compose.foundation.lazy.b_2).i.a()
      15 -> {
        val binding = arg as RegisterAccountFragment
        val viewModel = binding.viewModel
        val currentEdit = viewModel.getCurrentEdit()
        // A null current edit stays null, so the flow receives null instead of a toggled copy.
        val updatedEdit = if (currentEdit == null) {
            null
          } else {
            // copy keeps every other field and flips only the newsletter opt-in.
            currentEdit.copy(isNewsletterOptIn = !currentEdit.isNewsletterOptIn)
          }
        viewModel.setValueToFlow(updatedEdit)
        return Unit
      }
      16 -> return (arg as HttpResponse).state.value.content
      17 -> {
        (arg as () -> Unit).invoke()
        return Unit
      }
      else -> {
        val dialog = arg as SendLiveMessageDialogFragment
        val binding = dialog.binding
        // A null binding makes this case a no-op.
        if (binding == null) {
          return Unit
        }
        val send = binding.submitButton
        // Send is enabled only when both inputs have text and the message is at most 180
        // characters: 180 enables it, 181 disables it. The nickname has no length limit here.
        send.isEnabled = binding.nicknameInput.getInputText().hasText() && binding.messageInput.getInputText()
                .let { it.hasText() && it.length <= 180 }
        return Unit
      }
    }
  }
}
