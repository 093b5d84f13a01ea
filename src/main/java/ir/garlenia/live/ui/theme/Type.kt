/*
 * Builds two font families from bundled font resources and the Typography object that LiveTheme
 * hands to MaterialTheme. Display and title styles use these families and are right-aligned, while
 * the body and label styles set no alignment. Every style slot not set here keeps its Material
 * default.
 */
package ir.garlenia.live.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import ir.garlenia.live.R

// Typography configuration for RTL support

val titre=FontFamily(
    Font(
        R.font.titr
    )
)
/**
 * Each family holds a single Font with default weight and style, so styles asking for other
 * weights, such as Bold in titleLarge, use this same file.
 */
val zar=FontFamily(
    Font(
        R.font.zar
    )
)
/**
 * Line heights are tight in places: bodySmall draws 15sp text in a 16sp line, leaving 1sp of
 * leading, and titleSmall draws 14sp text in a 16sp line.
 */
val Typography = Typography(
    // Display styles - for large text
    displayMedium = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 20.sp,
        lineHeight = 28.sp,
        letterSpacing = 0.sp,
        fontFamily = zar,
        textAlign = TextAlign.Right
    ),

    // Title styles - for headers and important text
    titleLarge = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        lineHeight = 28.sp,
        letterSpacing = 0.sp,
        fontFamily = titre,
        textAlign = TextAlign.Right
    ),

    titleMedium = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 28.sp,
        letterSpacing = 0.sp,
        fontFamily = titre,
        textAlign = TextAlign.Right
    ),

    titleSmall = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 16.sp,
        letterSpacing = 0.sp,
        fontFamily = titre,
        textAlign = TextAlign.Right
    ),

    // Body styles - for regular content
    bodyLarge = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.5.sp,
        fontFamily = FontFamily.Default
    ),

    bodySmall = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 15.sp,
        lineHeight = 16.sp,
        letterSpacing = 0.5.sp,
        fontFamily = zar
    ),

    // Label styles - for buttons and small text

    labelSmall = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 11.sp,
        lineHeight = 16.sp,
        letterSpacing = 0.5.sp,
        fontFamily = FontFamily.Default
    )
)
