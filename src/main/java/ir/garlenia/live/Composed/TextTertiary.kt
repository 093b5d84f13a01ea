package ir.garlenia.live.Composed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Tertiary text on a rounded background with a primary-colored border
@Composable
fun TextTertiary(
    text: String,
    color: Color = MaterialTheme.colorScheme.onTertiary,
    backColor: Color = MaterialTheme.colorScheme.tertiary,
    modifier: Modifier = Modifier,
    fontSize: Int = 16
) = Text(
    text, fontSize = fontSize.sp, color = color,
    fontWeight = FontWeight.ExtraBold,
    modifier = Modifier
        .padding(start = 5.dp, end = 5.dp, top = 2.dp, bottom = 2.dp)
        .background(backColor, shape = RoundedCornerShape(5.dp))
        .border(1.dp, MaterialTheme.colorScheme.primary, shape = RoundedCornerShape(5.dp))
        .then(modifier)
)
