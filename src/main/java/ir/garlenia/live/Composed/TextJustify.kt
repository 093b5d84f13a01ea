/*
 * Draws a string as bold, justified text with an indented first line, inside a full-width box with
 * a thin rounded border.
 */
package ir.garlenia.live.Composed

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * fontSize and indent are plain numbers read as sp, so the defaults give 15sp text whose first
 * line starts 12sp further in than the lines after it.
 */
@Composable
fun TextJustify(
    text: String,
    color: Color = MaterialTheme.colorScheme.primary,
    borderColor: Color = MaterialTheme.colorScheme.primary,
    fontSize: Int = 15,
    indent: Int = 12,
) {
    // Padding lives on the Text, not the Row, so the words keep 10dp from the border on the start
    // side and 5dp on the others.
    Row(
        modifier = Modifier
            .border(
                1.dp, shape = RoundedCornerShape(8.dp),
                color = borderColor,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Justify stretches every wrapped line except the last to the full width.
        Text(
            text = text,
            modifier = Modifier.padding(start = 10.dp, top = 5.dp, end = 5.dp, bottom = 5.dp),
            color = color,
            fontSize = fontSize.sp,
            fontWeight = FontWeight.ExtraBold,
            style = TextStyle(
                textAlign = TextAlign.Justify,
                textIndent = TextIndent(firstLine = indent.sp, restLine = 0.sp)
            )
        )
    }
}
