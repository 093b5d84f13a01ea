/*
 * Renders an outlined text field with a clear button and, below it, a line that shows either a
 * length counter or a validation message. The caller owns the text through value and
 * onValueChange. The composable keeps only its own error message, which is set as edits arrive and
 * drives both the field's error state and the colour of the line below.
 */
package ir.garlenia.live.Composed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun InputTextCounter(
    label: String = "label",
    value: String,
    onValueChange: (String) -> Unit,
    min: Int = 5,
    max: Int = 20,
    height: Int = 60,
    singleLine: Boolean = true
) {

    // titleError is held with remember, so it survives recomposition but changes only on an edit
    // or a clear; a new value set by the caller does not recompute it.
    var titleError by remember {
        mutableStateOf("")
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        OutlinedTextField(
            value = value,
            // Input longer than max is rejected; shorter than min is accepted but flagged.
            onValueChange = remember(onValueChange, max, min) {
                { newValue ->
                    if (newValue.length <= max) {
                        onValueChange(newValue)
                        titleError = if (newValue.length < min)
                            "عنوان باید حداقل $min کاراکتر داشته باشد"
                        else
                            ""
                    } else {
                        // The over-long text is not passed up, so the field keeps the previous
                        // value while this message stays until a later edit within max.
                        titleError = "عنوان حداکثر $max کاراکتر"
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(height.dp),
            label = { Text(label) },
            trailingIcon = {

                if (value.isNotEmpty())
                    IconButton(onClick = remember(onValueChange) { { onValueChange(""); titleError = "" } }) {
                        Icon(Icons.Default.Clear, contentDescription = null)
                    }
            },
            isError = titleError.isNotEmpty(),
            keyboardOptions = KeyboardOptions.Default.copy(
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onDone = { }
            ),
            singleLine = singleLine
        )

        // Example: with max 20, value "hello" and no error, the line reads "5/20"; any error
        // message replaces the counter.
        val error = titleError.ifEmpty { "${value.length}/$max" }

        TextSecondary(
            text = error,
            color = if (titleError.isNotEmpty())
                MaterialTheme.colorScheme.error
            else
                Color.Gray,
            modifier = Modifier.align(Alignment.End),
            fontWeight = FontWeight.Normal
        )
    }
}

@Preview(showBackground = true, heightDp = 50)
@Composable
private fun InputTextCounterPreview() {
    var text by remember { mutableStateOf("") }
    // Local state fed back through value and onValueChange shows the hoisted loop with the default
    // limits of 5 and 20.
    InputTextCounter(
        value = text,
        onValueChange = { text = it }
    )
}
