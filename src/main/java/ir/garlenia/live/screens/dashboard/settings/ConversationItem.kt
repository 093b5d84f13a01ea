package ir.garlenia.live.screens.dashboard.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import ir.garlenia.live.Composed.TextSecondary

/**
 * A list row: the image, the name above the last date, and the row's control at the end.
 * The row is read as one item; the control keeps its own click.
 */
@Composable
fun ConversationItem(data: SessionItemData) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp, 5.dp)
            .semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image is decorative and has no description, so it adds nothing to the merged label.
        Image(painter = painterResource(data.image), contentDescription = null, modifier = Modifier.size(40.dp))
        // The weight lets the text take the remaining width, so the control stays at the end
        // however long the name is.
        Column(modifier = Modifier.weight(1f).padding(horizontal = 10.dp)) {
            TextSecondary(text = data.name)
            TextSecondary(text = data.last, fontSize = 14)
        }
        data.control()
    }
}
