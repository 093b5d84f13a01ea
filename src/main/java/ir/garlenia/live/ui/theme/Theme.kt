/*
 * Picks a Material 3 color scheme and wraps the given content in MaterialTheme with that scheme
 * and the app's Typography. On Android 12 and later with dynamicColor on, the scheme comes from
 * the system's dynamic palettes; otherwise darkTheme chooses between the two fixed schemes
 * declared above. Outside tool previews, a SideEffect also paints the hosting Activity window's
 * status bar with the chosen primary color and sets the status-bar icon appearance from darkTheme.
 */
package ir.garlenia.live.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

// Gold/Black color scheme (Dark mode)
private val GoldBlackColorScheme = lightColorScheme(
    primary = GoldPrimary,
    onPrimary = BlackPrimary,
    primaryContainer = GoldDark,
    onPrimaryContainer = WhiteText,

    // Secondary colors - Gold variations
    secondary = GoldLight,
    onSecondary = BlackPrimary,
    secondaryContainer = GoldDark,
    onSecondaryContainer = WhiteText,


    // Tertiary colors
    tertiary = Color(0xFFB8860B),
    onTertiary = WhiteText,
    tertiaryContainer = Color(0xFF8B6914),
    onTertiaryContainer = WhiteText,

    // Background colors
    background = BlackPrimary,
    onBackground = WhiteText,
    surface = BlackSurface,
    onSurface = WhiteText,

    // Surface variants
    surfaceVariant = Color(0xFF2D2D2D),
    onSurfaceVariant = GoldLight.copy(alpha = 0.8f),
    surfaceTint = GoldPrimary.copy(alpha = 0.1f),
    inverseSurface = GoldLight,
    inverseOnSurface = BlackPrimary,

    // Error colors
    error = Color(0xFFCF6679),
    onError = BlackPrimary,
    errorContainer = Color(0xFFB00020),
    onErrorContainer = WhiteText,

    // Outline colors
    outline = GoldPrimary.copy(alpha = 0.5f),
    outlineVariant = GoldDark.copy(alpha = 0.3f),
    scrim = Color.Black.copy(alpha = 0.5f)
)

// Daily/Turquoise color scheme (Light mode)
private val daily = darkColorScheme(
    primary = PastelTurquoise,
    onPrimary = SoftBlack,
    primaryContainer = TurquoiseDark,
    onPrimaryContainer = SoftWhite,

    // Secondary colors - Turquoise variations
    secondary = TurquoiseLight,
    onSecondary = SoftBlack,
    secondaryContainer = Color(0xFF3D7B80),
    onSecondaryContainer = SoftWhite,

    // Tertiary colors
    tertiary = Color(0xFFB2EBF2),
    onTertiary = SoftBlack,
    tertiaryContainer = Color(0xFF4F8A94),
    onTertiaryContainer = SoftWhite,

    // Background colors
    background = NightBlue,
    onBackground = TurquoiseLight.copy(alpha = 0.9f),
    surface = Color(0xFF1E2E36),
    onSurface = PastelTurquoise.copy(alpha = 0.9f),

    // Surface variants
    surfaceVariant = Color(0xFF2A3E46),
    onSurfaceVariant = TurquoiseLight.copy(alpha = 0.8f),
    surfaceTint = PastelTurquoise.copy(alpha = 0.1f),
    inverseSurface = TurquoiseLight,
    inverseOnSurface = NightBlue,

    // Error colors
    error = Color(0xFFCF6679),
    onError = SoftWhite,
    errorContainer = Color(0xFFB00020),
    onErrorContainer = SoftWhite,

    // Outline colors
    outline = PastelTurquoise.copy(alpha = 0.5f),
    outlineVariant = TurquoiseDark.copy(alpha = 0.3f),
    scrim = NightBlue.copy(alpha = 0.9f)
)

/**
 * Because dynamicColor defaults to true, callers on API 31+ only get the fixed schemes if they
 * pass false explicitly; darkTheme follows the system setting unless overridden.
 */
@Composable
fun LiveTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // Branch order matters: the dynamic branch is tested first, so on API 33 with defaults and
    // dark mode the result is dynamicDarkColorScheme, while on API 29 with dark mode it is
    // GoldBlackColorScheme.
    val colorScheme = when {
        // The SDK check guards the dynamic scheme builders, which exist only from API 31 (S).
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            // The context is read only in this branch, since only the dynamic scheme builders need
            // it.
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        // darkTheme true selects GoldBlackColorScheme and false selects daily, whichever builder
        // each was made with.
        darkTheme -> GoldBlackColorScheme
        else -> daily
    }
    // The current view gives access both to the edit-mode flag and to the window through its
    // context.
    val view = LocalView.current
    // Window changes run only in a real app, not when the view is rendered by preview tools.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the status bar is updated again
        // whenever colorScheme or darkTheme change.
        SideEffect {
            // The cast requires the view's context to be the Activity itself.
            val window = (view.context as Activity).window
            // Set status bar color to match primary color
            window.statusBarColor = colorScheme.primary.toArgb()
            // Set status bar icons to dark or light based on theme
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkTheme
        }
    }

    // Shapes are not passed, so MaterialTheme keeps its default shapes; colors and text styles
    // reach content through MaterialTheme.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
