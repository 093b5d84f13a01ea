package ir.garlenia.live.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Values are 0xAARRGGBB. The top byte is alpha, and FF is fully opaque.
 */
val Purple80 = Color(0xFFE7E0EC)
val PurpleGrey80 = Color(0xFFB6DEEE)
val Pink80 = Color(0xFFFFFFFF)

val Purple40 = Color(0xFF2196F3)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF00BCD4)

val  cardColor = Color(0xFFE0EDF7)
/**
 * Alpha 0xCC = 204/255, about 80% opaque.
 */
val  cardColor2 = Color(0xCCE0E7EE)
val  gray = Color(0xFF8F9797)
val  grayLight = Color(0xFFC7CCCC)

val  link = Color(
    0xFF03A9F4
)

/**
 * Alpha 0x2A = 42/255, about 16% opaque, so this yellow only tints what lies beneath.
 */
val  lightyellow = Color(0x2AF3D205)
val trans = Color( 0xFFFFFFFF)

val  onPrimaryDar66k = Color(0xFFD3A307)

val  backColor2 = Color(
    0xFF525050
)


val  gold2 = Color (
    0xFFFDBB30
)
/**
 * Light and dark share one value, so the primary colour does not change between themes.
 */
val primaryLight = Color(0xFFD3A307)
val primaryDark = Color(0xFFD3A307)

val backgroundLight = Color(0xFFFFFFFF)
val BackgroundDark = Color(0xFF070000)

val onPrimaryLight = Color(0xFF000305)
val onPrimaryDark = Color(0xFFD3A307)

val tertiaryLight = Color(0xFFADADAD)
val tertiaryDark = Color(0xFF857F7F)

val onTertiaryLight = Color(0xFF090000)
val onTertiaryDark = Color(0xFFFFFFFF)

val error = Color(0xFFF80A5A)

// Pastel color palette

// Main pastel colors
val PastelPink = Color(0xFFFFD1DC)
val PastelBlue = Color(0xFFA7C7E7)
val PastelGreen = Color(0xFFC1E1C1)
val PastelPurple = Color(0xFFC3B1E1)
val PastelYellow = Color(0xFFFFFAA0)
val PastelOrange = Color(0xFFFFB347)
val PastelMint = Color(0xFFAAF0D1)
val PastelLavender = Color(0xFFE6E6FA)

// Text colors for pastel backgrounds
val TextOnPastelDark = Color(0xFF333333)

val TextOnPastelLight = Color(0xFF555555)




val GoldPrimary = Color(0xFFFFD700)        // Pure gold
val GoldDark = Color(0xFFC9A227)           // Darker gold for contrast
val GoldLight = Color(0xFFFFE44D)          // Lighter gold for highlights

val BlackPrimary = Color(0xFF121212)       // Rich black
val BlackSurface = Color(0xFF1E1E1E)       // Slightly lighter black for cards

val WhiteText = Color(0xFFF5F5F5)          // Off-white for better readability
val PastelTurquoise = Color(0xFFAFEEEE)        // Base pastel turquoise

val TurquoiseDark = Color(0xFF5F9EA0)          // Deeper contrast for dark mode
val TurquoiseLight = Color(0xFFE0FFFF)         // Bright light cyan
val SoftWhite = Color(0xFFFAFAFA)              // Pure soft white
val NightBlue = Color(0xFF1A3A4A)              // Deep background soft navy
val SoftBlack = Color(0xFF121F26)              // Subtle contrast for UI shadows/cards
