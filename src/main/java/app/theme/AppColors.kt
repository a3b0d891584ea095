package app.theme

import C0.V_2

/**
 * Domain-specific color palette used across UI.
 */
object AppColors {
    /**
     * Literals above Int.MAX_VALUE go through d as Long; every b literal fits in Int.
     */
    val white = V_2.d(4294967295L)
    val transparentWhite = V_2.b(16777215)
    val whiteTranslucent = V_2.b(1090519039)
    val whiteHalf = V_2.d(2164260863L)
    val secondaryTone = V_2.d(4282285860L)
    val surfaceLight = V_2.d(4292667115L)
    val surfaceMuted = V_2.d(4290889679L)
    /**
     * Same value as surfaceLight, and wishlistRed matches outlineLight; editing one entry leaves
     * its twin unchanged.
     */
    val surfaceLightAlt = V_2.d(4292667115L)
    val backgroundLight = V_2.d(4294375158L)
    val outlineLight = V_2.d(4293587187L)
    val dividerLight = V_2.d(4293521394L)
    val pageBackground = V_2.d(4294244345L)
    val pinkSurface = V_2.d(4294917160L)
    val dimOverlay = V_2.d(2164210728L)
    val darkInk = V_2.d(4280624421L)
    val shadowTint = V_2.d(2149917989L)
    val mutedText = V_2.d(4284771460L)
    val mutedTextHalf = V_2.d(2154065028L)
    val hintText = V_2.d(2791599236L)
    val borderGray = V_2.d(4290644500L)
    val accentBlue = V_2.d(4278722366L)
    val linkBlue = V_2.d(2148015934L)
    val warningTone = V_2.d(4286812062L)

    val scrimLight = V_2.b(520093696)
    val scrimMedium = V_2.b(855638016)
    val scrimSoft = V_2.b(623191296)
    val scrimDark = V_2.b(1291845632)
    val shadowBlack = V_2.d(2147483648L)

    val ratingStar = V_2.d(4293717228L)
    val errorPink = V_2.d(4294309365L)
    val successGreen = V_2.d(4294506744L)
    val infoBlue = V_2.d(4294043873L)

    val highlightYellow = V_2.d(4294966254L)

    val badgeRed = V_2.d(4294958216L)
    val badgeOrange = V_2.d(4294960304L)
    val badgeSand = V_2.d(4294960551L)

    val priceRed = V_2.d(4288441856L)
    val saleRed = V_2.d(4294948864L)
    val wishlistRed = V_2.d(4293587187L)
}
