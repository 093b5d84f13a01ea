/*
 * Loads all groups through the Hilt-provided GroupViewModel, copies the observed list into the
 * shared Environment.group and passes that list to searchable.
 */
package ir.garlenia.live.screens.dashboard.search

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.garlenia.live.Components.Screen.searchable
import ir.garlenia.live.application.Environment
import ir.garlenia.live.viewmodel.GroupViewModel

@SuppressLint(
    "StateFlowValueCalledInComposition",
    "CoroutineCreationDuringComposition"
)
@Composable
fun Search(
    navController: NavController,
    context: Context
){
    // Environment.group holds the groups stored in the database.
    val groupViewModel = hiltViewModel<GroupViewModel>()
    // Keyed on the view model, so getAllGroups runs when the view model instance is first
    // provided, not on every recomposition.
    LaunchedEffect(groupViewModel) { groupViewModel.getAllGroups() }
    // The empty list passed as the initial value means searchable gets no groups until the
    // LiveData emits. Each recomposition overwrites the global value.
    Environment.group = groupViewModel.groups.observeAsState(listOf()).value
    searchable(group = Environment.group) {

    }
}
