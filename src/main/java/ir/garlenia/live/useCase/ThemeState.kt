package ir.garlenia.live.useCase

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * The app-wide display choices of the top row: dark or light theme, and whether help texts show.
 */
class ThemeState(darkTheme: Boolean) {
    /**
     * Both are Compose state, so flipping either recomposes every reader of isDarkTheme or
     * isShowHelp.
     */
    private var dark by mutableStateOf(darkTheme)
    private var help by mutableStateOf(false)

    fun isDarkTheme(): Boolean = dark
    fun setDarkTheme(value: Boolean) { dark = value }
    fun isShowHelp(): Boolean = help
    fun setShowHelp(value: Boolean) { help = value }
}

@Composable
fun rememberThemeState(): ThemeState {
    val systemDark = isSystemInDarkTheme()
    // Only the first composition's system theme seeds the state; later system theme changes leave
    // the user's choice as it is.
    return remember { ThemeState(systemDark) }
}

/**
 * The app's ThemeState for the screens below the top row, which show their help texts while
 * isShowHelp() is on.
 */
val LocalThemeState = compositionLocalOf { ThemeState(false) }
