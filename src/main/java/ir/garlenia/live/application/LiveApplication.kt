package ir.garlenia.live.application

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import ir.garlenia.live.ui.theme.LiveTheme
import ir.garlenia.live.useCase.LocalThemeState
import ir.garlenia.live.useCase.rememberThemeState

/**
 * The app's whole screen: the theme, the top row and the navigation host inside its padding.
 */
@Composable
fun LiveApplication() {
    val context = LocalContext.current
    val themeState = rememberThemeState()
    val navController = rememberNavController()
    // The content is built once per navController, so recompositions from theme changes do not
    // rebuild it. It keeps the context from the first composition.
    val content = remember(navController) { AppNavigationPaddingContent(navController, context) }
    // With dynamicColor off, the app's own palette is used instead of wallpaper colours.
    LiveTheme(darkTheme = themeState.isDarkTheme(), dynamicColor = false) {
        // Screens and the top row share this one theme state, so a toggle in the top row reaches
        // every screen.
        CompositionLocalProvider(LocalThemeState provides themeState) {
            // The top row's icons are tinted onPrimary, so they stand on the primary colour.
            Scaffold(topBar = { Surface(color = MaterialTheme.colorScheme.primary) { AppNavigationContent(context, navController, themeState) } }) { innerPadding ->
                content(innerPadding)
            }
        }
    }
}
