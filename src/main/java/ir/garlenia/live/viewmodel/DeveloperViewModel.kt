/*
 * Loads developer records from the repository and exposes them to the UI as read-only LiveData.
 * Each load method first sets loading to true, then runs the repository call in viewModelScope. It
 * publishes the result, records any exception message as the error, and clears loading in a
 * finally block. Every list query writes the same developers stream, so the query that finishes
 * last decides what observers see. insertDeveloper sets no loading flag itself and reloads the
 * full list after a successful insert.
 */
package ir.garlenia.live.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.garlenia.live.model.data.Developer
import ir.garlenia.live.model.repository.DeveloperRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class DeveloperViewModel @Inject constructor(
    private val developerRepository: DeveloperRepository
) : ViewModel() {

    /**
     * Shared by every list query, including search and the status filters. It holds no value until
     * the first query succeeds, so observers get no initial emission.
     */
    private val _developers = MutableLiveData<List<Developer>>()
    val developers: LiveData<List<Developer>> = _developers

    /**
     * Only getDeveloperById writes this, so it keeps the last successful lookup even after later
     * list queries run.
     */
    private val _developer = MutableLiveData<Developer>()
    val developer: LiveData<Developer> = _developer

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Holds the message of the latest failure, which may be null if the exception had none.
     * Nothing resets it on success, so an old message stays until another failure replaces it.
     */
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    fun getAllDevelopers() {
        // This is a direct setValue, so the method must be called on the main thread. Observers
        // see loading before the coroutine starts.
        _loading.value = true
        viewModelScope.launch {
            try {
                val developersList = developerRepository.getAllDevelopers()
                _developers.value = developersList
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    fun getDevelopersByUserId(userId: UUID) {
        _loading.value = true
        viewModelScope.launch {
            try {
                val developersList = developerRepository.getDevelopersByUserId(userId)
                _developers.value = developersList
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    fun getDevelopersByBusinessId(businessId: UUID) {
        _loading.value = true
        viewModelScope.launch {
            try {
                val developersList = developerRepository.getDevelopersByBusinessId(businessId)
                _developers.value = developersList
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    fun getDeveloperById(developerId: UUID) {
        _loading.value = true
        viewModelScope.launch {
            try {
                val developerItem = developerRepository.getDeveloperById(developerId)
                _developer.value = developerItem
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    /**
     * Matches the query against titles only, and the results replace whatever list was shown
     * before.
     */
    fun searchDevelopers(query: String) {
        _loading.value = true
        viewModelScope.launch {
            try {
                val titleResults = developerRepository.searchDevelopersByTitle(query)
                _developers.value = titleResults
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    /**
     * No loading flag is set here. A failed insert only sets the error and skips the refresh.
     */
    fun insertDeveloper(developer: Developer) {
        viewModelScope.launch {
            try {
                developerRepository.insertDeveloper(developer)
                // This starts a separate coroutine, so loading turns true only for the reload and
                // not during the insert.
                getAllDevelopers() // Refresh the list
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }

    fun getActiveDevelopers() {
        _loading.value = true
        viewModelScope.launch {
            try {
                val activeDevelopers = developerRepository.getActiveDevelopers()
                _developers.value = activeDevelopers
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    fun getBannedDevelopers() {
        _loading.value = true
        viewModelScope.launch {
            try {
                val bannedDevelopers = developerRepository.getBannedDevelopers()
                _developers.value = bannedDevelopers
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    fun getInactiveDevelopers() {
        _loading.value = true
        viewModelScope.launch {
            try {
                val inactiveDevelopers = developerRepository.getInactiveDevelopers()
                _developers.value = inactiveDevelopers
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    /**
     * Writes the same developers stream as getActiveDevelopers, so observers cannot tell which of
     * the two queries produced the current list.
     */
    fun getAllActiveDevelopers() {
        _loading.value = true
        viewModelScope.launch {
            try {
                val activeDevelopers = developerRepository.getAllActiveDevelopers()
                _developers.value = activeDevelopers
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }
}
