/*
 * Filters a list of groups by a search field and lists the matches above caller-supplied content,
 * all in one column. The query lives in remembered state, so each keystroke recomposes and the
 * filter reruns over the whole list; nothing is cached between recompositions.
 */
package ir.garlenia.live.Components.Screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.garlenia.live.Composed.TextPrimary
import ir.garlenia.live.Composed.TextSecondary
import ir.garlenia.live.model.data.Group

/**
 * A search field over the groups' titles and descriptions, the matching groups listed below it
 * (all of them while the field is empty), then content.
 */
@Composable
fun searchable(group: List<Group>, content: @Composable () -> Unit) {
    var query by remember { mutableStateOf("") }
    // Case-insensitive substring match on title or description, with null fields read as empty. An
    // empty query keeps every group, since any string contains "". For example, the query "ab"
    // keeps a group titled "Lab".
    val found = group.filter {
        it.title.orEmpty().contains(query, true) || it.description.orEmpty().contains(query, true)
    }
    Column(modifier = Modifier.fillMaxSize().padding(10.dp)) {
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            label = { Text("جستجو") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        if (found.isEmpty()) TextSecondary("موردی یافت نشد", modifier = Modifier.padding(10.dp))
        // Weight with fill = false lets the list grow only up to its share of the column, so it
        // does not push the content below off the screen.
        LazyColumn(modifier = Modifier.weight(1f, fill = false)) {
            // Rows are keyed by id so they keep their identity when the filter changes; the ids
            // must be unique, because LazyColumn rejects duplicate keys.
            items(found, key = { it.id }) {
                Column(modifier = Modifier.padding(10.dp)) {
                    TextPrimary(it.title.orEmpty())
                    TextSecondary(it.description.orEmpty())
                }
            }
        }
        // Content is drawn after the list in the same column, below the matches or the no-result
        // text.
        content()
    }
}
