/*
 * Holds composable label slots for the login step; mobile draws the Mobile string resource as
 * secondary text and, being a var, can be replaced.
 */
package ir.garlenia.live.screens.ReadyRoute

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.garlenia.live.Composed.TextSecondary
import ir.garlenia.live.R

internal object Step7LoginLabels {
    
    internal var mobile: @Composable () -> Unit = @Composable {
        TextSecondary(
            text = stringResource(R.string.Mobile) ,

            )
    }
    
}
