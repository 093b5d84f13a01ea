/*
 * Lays out the main content area inside the given inner padding. A column painted BackgroundDark
 * holds a full-size box painted with the theme background, and that box hosts LiveNavHost.
 */
package ir.garlenia.live.application

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import ir.garlenia.live.ui.theme.BackgroundDark

/**
 * Holds the controller and context only to pass them unchanged to LiveNavHost.
 */
internal class AppNavigationPaddingContent(private val navController: NavHostController, private val context: Context) {

    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Padding comes before background in the modifier chain, so the dark colour fills only the
        // area inside innerPadding.
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .background(color = BackgroundDark), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // Because the box fills the whole column, the theme background is drawn over the dark
            // one.
            Box(modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background), contentAlignment = Alignment.TopStart
            ) { LiveNavHost(navController, context) }
        }
    }
}
