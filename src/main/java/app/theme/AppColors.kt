/*
 * Holds the palette as fixed Compose Color constants built from packed integer values. It then
 * exposes many screen names as getter aliases, and each alias returns one base constant. An alias
 * holds no value of its own, so changing a base entry changes every alias that reads it.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Domain-specific color palette used across UI.
 */
object AppColors {
    val white = Color(4294967295L)
    /**
     * Literals that fit in Int are written without the L suffix, so they use Color's Int overload.
     * Larger values need Long.
     */
    val transparentWhite = Color(16777215)
    val whiteTranslucent = Color(1090519039)
    val whiteHalf = Color(2164260863L)
    val secondaryTone = Color(4282285860L)
    val surfaceLight = Color(4292667115L)
    val surfaceMuted = Color(4290889679L)
    /**
     * Same value as surfaceLight, so the two compare equal. They are still separate entries, and
     * editing one does not change the other.
     */
    val surfaceLightAlt = Color(4292667115L)
    val backgroundLight = Color(4294375158L)
    val outlineLight = Color(4293587187L)
    val dividerLight = Color(4293521394L)
    val pageBackground = Color(4294244345L)
    val pinkSurface = Color(4294917160L)
    val dimOverlay = Color(2164210728L)
    val darkInk = Color(4280624421L)
    val shadowTint = Color(2149917989L)
    val mutedText = Color(4284771460L)
    val mutedTextHalf = Color(2154065028L)
    val hintText = Color(2791599236L)
    val borderGray = Color(4290644500L)
    val accentBlue = Color(4278722366L)
    val linkBlue = Color(2148015934L)
    val warningTone = Color(4286812062L)

    val scrimLight = Color(520093696)
    val scrimMedium = Color(855638016)
    val scrimSoft = Color(623191296)
    val scrimDark = Color(1291845632)
    val shadowBlack = Color(2147483648L)

    val ratingStar = Color(4293717228L)
    val errorPink = Color(4294309365L)
    val successGreen = Color(4294506744L)
    val infoBlue = Color(4294043873L)

    val highlightYellow = Color(4294966254L)

    val badgeRed = Color(4294958216L)
    val badgeOrange = Color(4294960304L)
    val badgeSand = Color(4294960551L)

    val priceRed = Color(4288441856L)
    val saleRed = Color(4294948864L)
    /**
     * Same value as outlineLight, so wishlist red and the light outline can only differ if one of
     * them is edited.
     */
    val wishlistRed = Color(4293587187L)

    // Names the screens use, each an alias of a palette entry above.
    val background get() = white
    /**
     * Background and background would both compile to getBackground on the JVM. JvmName renames
     * the capitalized twin's getter to avoid that clash, and White, TextPrimary, TextSecondary,
     * Divider, Accent and Border follow the same pattern.
     */
    @get:JvmName("getBackgroundAlias") val Background get() = white
    @get:JvmName("getPrimaryBackgroundAlias") val PrimaryBackground get() = white
    val dialogBackground get() = white
    @get:JvmName("getWhiteAlias") val White get() = white
    val overlayTitle get() = white
    val feedTextColor get() = white
    @get:JvmName("getSecondaryBackgroundAlias") val SecondaryBackground get() = pageBackground
    val sectionBackground get() = pageBackground
    /**
     * The text names, snackbar, slider, button and date label aliases from here down to
     * IndicatorActive all read darkInk. Changing darkInk recolors them together.
     */
    val textPrimary get() = darkInk
    @get:JvmName("getTextPrimaryAlias") val TextPrimary get() = darkInk
    val primaryText get() = darkInk
    val text get() = darkInk
    val textColor get() = darkInk
    val label get() = darkInk
    val emphasisText get() = darkInk
    val chipText get() = darkInk
    val snackbarColor get() = darkInk
    val sliderActive get() = darkInk
    val buttonBackground get() = darkInk
    val dateLabelBackground get() = darkInk
    @get:JvmName("getIndicatorActiveAlias") val IndicatorActive get() = darkInk
    val textSecondary get() = mutedText
    @get:JvmName("getTextSecondaryAlias") val TextSecondary get() = mutedText
    val accentText get() = mutedText
    /**
     * Grey reads mutedText, not borderGray.
     */
    @get:JvmName("getGreyAlias") val Grey get() = mutedText
    val divider get() = dividerLight
    @get:JvmName("getDividerAlias") val Divider get() = dividerLight
    val dividerColor get() = dividerLight
    val lineColor get() = dividerLight
    val accent get() = accentBlue
    @get:JvmName("getAccentAlias") val Accent get() = accentBlue
    val brandBlue get() = accentBlue
    val linkColor get() = accentBlue
    val outline get() = borderGray
    val border get() = borderGray
    @get:JvmName("getBorderAlias") val Border get() = borderGray
    /**
     * The shimmer edge, middle and center read three different surface entries.
     */
    val shimmerEdge get() = surfaceLight
    val shimmerMid get() = surfaceMuted
    val shimmerCenter get() = outlineLight
    val chipBackground get() = surfaceLight
    val sliderInactive get() = surfaceMuted
    val sliderInactiveTrack get() = surfaceMuted
    /**
     * Disabled buttons, inactive sliders and the middle of the shimmer all share surfaceMuted.
     */
    val buttonBackgroundDisabled get() = surfaceMuted
    @get:JvmName("getIndicatorInactiveAlias") val IndicatorInactive get() = surfaceMuted
    val greetingBackground get() = highlightYellow
    /**
     * The gradient runs from transparentWhite at the edge, through whiteTranslucent, to white at
     * the center.
     */
    val gradientEdge get() = transparentWhite
    val gradientMiddle get() = whiteTranslucent
    val gradientCenter get() = white
    val titleShadowColor get() = shadowBlack
    val titleShadow get() = shadowBlack
    val shadow get() = shadowBlack
    val nameShadowColor get() = shadowBlack
    val overlayGradientEnd get() = scrimDark
    val savingsBackground get() = successGreen
    /**
     * red reads priceRed, not badgeRed, saleRed or wishlistRed.
     */
    val red get() = priceRed
    val errorContent get() = priceRed
    val azAtemporaryEmptyColor get() = transparentWhite
}
