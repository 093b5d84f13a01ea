/*
 * Exposes social records to the UI through LiveData streams backed by SocialRepository. Each
 * public method sets loading to true, launches a coroutine in viewModelScope that calls the
 * repository, publishes the result, and clears loading in its finally block. Every list query
 * writes to the shared socials stream, so whichever call completes last decides what observers
 * see. getSocialById writes to the separate social stream, and any failure publishes the exception
 * message to error, which no method here resets.
 */
package ir.garlenia.live.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.garlenia.live.model.data.Social
import ir.garlenia.live.model.repository.SocialRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt supplies the repository through the injected constructor, and the instance outlives
 * configuration changes as a ViewModel.
 */
@HiltViewModel
class SocialViewModel @Inject constructor(
    private val socialRepository: SocialRepository
) : ViewModel() {

    /**
     * Each private mutable holder is exposed read-only through the getter below it, so only this
     * class can publish values.
     */
    private val _socials = MutableLiveData<List<Social>>()
    val socials: LiveData<List<Social>> get() = _socials

    private val _social = MutableLiveData<Social?>()
    val social: LiveData<Social?> get() = _social

    /**
     * A single flag serves all calls, so with two overlapping calls it turns false when the first
     * one finishes.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> get() = _error

    fun getAllSocials() {
        // setValue runs synchronously on the calling thread, which must be the main thread, so
        // observers see loading before the coroutine starts.
        _loading.value = true
        viewModelScope.launch {
            try {
                val socials = socialRepository.getAllSocials()
                _socials.value = socials
            } catch (e: Exception) {
                // e.message can be null, in which case observers of error receive null even though
                // the call failed.
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    fun getSocialsByDeveloperId(developerId: UUID) {
        _loading.value = true
        viewModelScope.launch {
            try {
                val socials = socialRepository.getSocialsByDeveloperId(developerId)
                _socials.value = socials
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    fun getSocialById(socialId: UUID) {
        _loading.value = true
        viewModelScope.launch {
            try {
                val social = socialRepository.getSocialById(socialId)
                // The repository result is nullable, so a missing id replaces any previously shown
                // social with null.
                _social.value = social
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    fun searchSocialsByName(name: String) {
        _loading.value = true
        viewModelScope.launch {
            try {
                val socials = socialRepository.searchSocialsByName(name)
                _socials.value = socials
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    fun insertSocial(social: Social) {
        _loading.value = true
        viewModelScope.launch {
            try {
                socialRepository.insertSocial(social)
                // The list is reloaded in this coroutine, so the finally below clears loading only
                // after the reload.
                _socials.value = socialRepository.getAllSocials()
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    fun getAllActiveSocials() {
        _loading.value = true
        viewModelScope.launch {
            try {
                val socials = socialRepository.getAllActiveSocials()
                _socials.value = socials
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    fun getSocialsCreatedBetween(startDate: String, endDate: String) {
        _loading.value = true
        viewModelScope.launch {
            try {
                // Both bounds are passed through as unparsed strings, so their format is whatever
                // the repository query expects.
                val socials = socialRepository.getSocialsCreatedBetween(startDate, endDate)
                _socials.value = socials
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }
}
