/*
 * Renders a design-time preview of TopMenu holding a single mail-icon item whose click handler
 * does nothing.
 */
package ir.garlenia.live.Composed

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import ir.garlenia.live.R

@Preview
@Composable
fun TopMenuPreview() {
    TopMenu(
        items = listOf(
            MyMenuItem(
                drawableId = R.drawable.mail,
                text = "مرکز پشتیانی",
                onClick = { }
            )
        )
    )
}
