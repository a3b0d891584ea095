package de.galronia.app.util.extension.widget

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Observes keyboard visibility changes of [view] for the lifecycle of [lifecycleOwner].
 *
 * @param lifecycleOwner Lifecycle owner whose lifecycle matches the observed component's lifecycle.
 * @param view View that should be used for determining the keyboard visibility.
 * @param onKeyboardVisibilityChanged Lambda that consumes changes in the keyboard's visibility.
 */
fun observeKeyboardVisibility(
    lifecycleOwner: LifecycleOwner,
    view: View?,
    onKeyboardVisibilityChanged: (visible: Boolean, height: Int) -> Unit
) {
    // The view is held only through a WeakReference, so registering this observer with the
    // lifecycle does not keep the view in memory.
    val lifecycleObserver = object : DefaultLifecycleObserver, ViewTreeObserver.OnGlobalLayoutListener {
        val d = WeakReference(view)
        var e = WeakReference<Boolean>(null)

        override fun onStart(owner: LifecycleOwner) {
            d.get()?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        }

        override fun onStop(owner: LifecycleOwner) {
            d.get()?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }

        // Reports only changes: the keyboard's height comes from the view's IME insets.
        override fun onGlobalLayout() {
            val insets = d.get()?.let { ViewCompat.getRootWindowInsets(it) } ?: return
            val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
            if (e.get() != visible) {
                e = WeakReference(visible)
                onKeyboardVisibilityChanged(visible, insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
            }
        }
    }
    lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
}

/**
 * Hides the soft input used to edit text.
 *
 * @receiver Reference to the [Fragment]'s view from which the action is triggered.
 */
fun Fragment.hideSoftInputView() {
    view?.hideSoftInput()
}

/**
 * Hides the soft input used to edit text.
 *
 * @receiver Reference to the view from which the action is triggered.
 */
fun View.hideSoftInput(): Boolean {
    // Returns false when there is no context, no input method service or no window token;
    // otherwise it returns the result of hideSoftInputFromWindow.
    return context?.let {
        // The window token is null while the view is not attached to a window, and the keyboard is
        // then left alone.
        val token = windowToken
        val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.let { immValue ->
            token?.let { tokenValue ->
                immValue.hideSoftInputFromWindow(tokenValue, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    } ?: false
}

/**
 * Shows the soft keyboard after a short delay, requesting focus on the given view first.
 *
 * @param fragment fragment from which the keyboard should show up
 * @param viewAgainstRootView is being used to send the softkeyboard on which window, can be null
 */
@JvmName("showKeyboardAfterDelayFrom")
fun Fragment.showKeyboardAfterDelay(viewAgainstRootView: View?) = showKeyboardAfterDelay(this, viewAgainstRootView)

fun showKeyboardAfterDelay(
    fragment: Fragment,
    viewAgainstRootView: View?
) {
    fragment.viewLifecycleOwner.lifecycleScope
        .launch {
            // Waits 500 ms before focusing and showing the keyboard.
            delay(500)

            if (fragment.isResumed) {
                viewAgainstRootView?.requestFocus()

                // Without a given view, focus is not requested and the fragment's root view is
                // used instead.
                val targetView = viewAgainstRootView ?: fragment.view

                targetView?.context?.let {
                    val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.showSoftInput(targetView, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
}
