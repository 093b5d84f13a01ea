package ir.garlenia.live.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.garlenia.live.model.data.Group
import ir.garlenia.live.model.repository.GroupRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Every loader shares one loading flag, so with overlapping calls the first one to finish sets
 * loading to false while others are still in flight.
 */
@HiltViewModel
class GroupViewModel @Inject constructor(

    private val groupRepository: GroupRepository,

    ) : ViewModel() {

    // Define private LiveData for the list of groups
    private val _groups = MutableLiveData<List<Group>>()

    // Expose the list of groups as a public LiveData
    val groups: LiveData<List<Group>> get() = _groups

    /**
     * Holds either a group loaded by id or the existence marker from checkIfGroupExists, whichever
     * call finished last.
     */
    private val _group = MutableLiveData<Group>()
    val group: LiveData<Group> get() = _group

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> get() = _error

    // Function to call the repository's getAllGroups method
    fun getAllGroups() {
        // Set loading state to true
        _loading.value = true

        // Launch a coroutine within the viewModelScope
        viewModelScope.launch {
            // error is set on failure but never cleared on success, so observers see the last
            // message until a new failure replaces it.
            try {
                // Call the repository function to get all groups
                val groupList = groupRepository.getAllGroups()
                // Update the LiveData with the new group list
                _groups.value = groupList
            } catch (e: Exception) {
                // Handle errors
                _error.value = e.message
            } finally {
                // Set loading state to false
                _loading.value = false
            }
        }
    }

    fun getGroupById(groupId: UUID) {
        _loading.value = true

        viewModelScope.launch {
            try {
                val groupItem = groupRepository.getGroupById(groupId)
                _group.value = groupItem
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    fun searchGroups(query: String) {
        // Set loading state to true
        _loading.value = true

        // Launch a coroutine within the viewModelScope for async operation
        viewModelScope.launch {
            try {
                // Call the repository functions to search groups by title and description
                val groupsByTitle = groupRepository.searchGroupsByTitle(query)
                // The two searches run one after the other, and a failure in either drops both
                // results; groups is left unchanged and only error is set.
                val groupsByDescription = groupRepository.searchGroupsByDescription(query)

                // Combine results and distinct by 'id' to avoid duplicates
                val combinedResults = (groupsByTitle + groupsByDescription).distinctBy { it.id }

                // Update the LiveData with the search results
                _groups.value = combinedResults
            } catch (e: Exception) {
                // Handle errors
                _error.value = e.message
            } finally {
                // Set loading state to false after data fetch is complete
                _loading.value = false
            }
        }
    }

    fun insertGroup(group: Group) {
        // Set loading state to true
        _loading.value = true

        viewModelScope.launch {
            try {
                groupRepository.insertGroup(group)
                // The list is reloaded in this coroutine, so the finally below clears loading only
                // after the reload.
                _groups.value = groupRepository.getAllGroups()
            } catch (e: Exception) {
                // Handle errors
                _error.value = e.message
            } finally {
                // Set loading state to false
                _loading.value = false
            }
        }
    }

    fun getAllActiveGroups() {
        // Set loading state to true
        _loading.value = true

        // Launch a coroutine within the viewModelScope for async operations
        viewModelScope.launch {
            try {
                val activeGroups = groupRepository.getAllActiveGroups()
                // Update the LiveData with the active groups
                _groups.value = activeGroups
            } catch (e: Exception) {
                // Handle errors
                _error.value = e.message
            } finally {
                // Set loading state to false after the data fetch is complete
                _loading.value = false
            }
        }
    }

    /**
     * Reports the result through group rather than a Boolean: a non-null empty Group() means the
     * title exists and null means it does not, so observers of group must tell this apart from a
     * real loaded group.
     */
    fun checkIfGroupExists(title: String) {
        // Set loading state to true
        _loading.value = true

        // Launch a coroutine within the viewModelScope to call the suspend function
        viewModelScope.launch {
            try {
                // Call the suspend function from GroupRepository
                val exists = groupRepository.checkIfGroupExists(title)
                // Publish an empty placeholder group if it exists, otherwise null
                _group.value = if (exists) Group() else null
            } catch (e: Exception) {
                // Handle error
                _error.value = e.message
            } finally {
                // Set loading state to false after the result is fetched
                _loading.value = false
            }
        }
    }

}
