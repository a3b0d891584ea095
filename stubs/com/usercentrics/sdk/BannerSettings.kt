// Stand-in for the Usercentrics UI's banner settings (com.usercentrics.sdk.BannerSettings,
// FirstLayerStyleSettings, ButtonLayout, ButtonSettings, ButtonType; usercentrics-ui, not served by
// Maven Central): only the first layer's buttons, which UsercentricsBanner shows.
package com.usercentrics.sdk

data class BannerSettings(val firstLayerStyleSettings: FirstLayerStyleSettings? = null)

data class FirstLayerStyleSettings(val buttonLayout: ButtonLayout? = null)

sealed class ButtonLayout(val buttons: List<ButtonSettings>) {
    class Row(buttons: List<ButtonSettings>) : ButtonLayout(buttons)
}

data class ButtonSettings(val type: ButtonType)

enum class ButtonType { ACCEPT_ALL, DENY_ALL }
