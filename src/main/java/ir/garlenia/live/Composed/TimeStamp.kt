/*
 * Shows a date string as a small calendar icon followed by the converted date, both in the theme's
 * secondary colour.
 */
package ir.garlenia.live.Composed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ir.garlenia.live.R
import ir.garlenia.live.model.util.ConvertGregorianToPersian

/**
 * A server time stamp (ISO, UTC) shown as a Persian date beside a calendar icon.
 */
@Composable
fun TimeStamp(text: String) {
    Row(verticalAlignment = Alignment.Top) {
        // The icon is decorative, so it has no content description, and it is fixed at 14dp.
        Image(
            painter = painterResource(id = R.drawable.calendar),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary)
        )
        // The text is passed unparsed to ConvertGregorianToPersian, and the conversion runs again
        // on each recomposition.
        TextFourth(ConvertGregorianToPersian(text), MaterialTheme.colorScheme.secondary)
    }
}
