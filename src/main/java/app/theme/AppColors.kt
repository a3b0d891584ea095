package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Domain-specific color palette used across UI.
 */
object AppColors {
    /**
     * Literals above Int.MAX_VALUE go through d as Long; every b literal fits in Int.
     */
    val white = Color(4294967295L)
    val transparentWhite = Color(16777215)
    val whiteTranslucent = Color(1090519039)
    val whiteHalf = Color(2164260863L)
    val secondaryTone = Color(4282285860L)
    val surfaceLight = Color(4292667115L)
    val surfaceMuted = Color(4290889679L)
    /**
     * Same value as surfaceLight, and wishlistRed matches outlineLight; editing one entry leaves
     * its twin unchanged.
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
    val wishlistRed = Color(4293587187L)
}
