package ir.garlenia.live.screens.dashboard.search

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ir.garlenia.live.Components.Screen.searchable
import ir.garlenia.live.application.Environment

@SuppressLint(
    "StateFlowValueCalledInComposition",
    "CoroutineCreationDuringComposition"
)
@Composable
fun Search(
    navController: NavController,
    context: Context
){
    // Renders through searchable, scoped to Environment.group; the trailing block adds no extra
    // content.
    searchable(group = Environment.group) {

    }
}
