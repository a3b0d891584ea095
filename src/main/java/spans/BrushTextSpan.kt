/*
 * Text span that paints with a brush shader sized from the value in its state. The derived shader
 * is rebuilt from the brush whenever that state value changes. Each draw calls updatePaint with
 * size before it sets the shader.
 */
package spans

import app.geometry.SettingsSource
import graphics.ShaderSourceBrush
import textpaint.updatePaint

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf

internal class BrushTextSpan(
    val brush: ShaderSourceBrush,
    val size: Float
): CharacterStyle(), UpdateAppearance{
    // packed pair of NaN floats
    val state: MutableState<SettingsSource> = mutableStateOf(SettingsSource(9205357640488583168L))
    val shader: State<Shader?> = derivedStateOf {
        brush.createShader(state.value.width, state.value.height, 0)
    }

    override fun updateDrawState(p: TextPaint) {
        p.updatePaint(size)
        p.shader = shader.value
    }
}
