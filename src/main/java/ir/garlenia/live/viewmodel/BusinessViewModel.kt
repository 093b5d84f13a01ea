/*
 * Exposes business data to the UI through LiveData, fetching it from an injected
 * BusinessRepository inside viewModelScope coroutines. Each query marks loading, calls the
 * repository, and publishes either the result or the exception message. List queries and searches
 * all write the same businesses stream, while a lookup by id writes business. Inserting a business
 * triggers a full reload of the list.
 */
package ir.garlenia.live.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.garlenia.live.model.data.Business
import ir.garlenia.live.model.repository.BusinessRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class BusinessViewModel @Inject constructor(private val businessRepository: BusinessRepository) : ViewModel() {

    /**
     * Shared by every list query and search, so when calls overlap, whichever coroutine finishes
     * last decides the list shown.
     */
    private val _businesses = MutableLiveData<List<Business>>()
    val businesses: LiveData<List<Business>> get() = _businesses

    private val _business = MutableLiveData<Business>()
    val business: LiveData<Business> get() = _business

    /**
     * Set true before each fetch and false in finally, so it clears on both success and failure.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    /**
     * Holds the caught exception's message, which may be null; a failure leaves the previous list
     * or business in place.
     */
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> get() = _error

    fun getAllBusinesses() {
        // Uses value rather than postValue, so callers must be on the main thread, where
        // viewModelScope also runs the later assignments.
        _loading.value = true
        viewModelScope.launch {
            try {
                val businesses = businessRepository.getAllBusinesses()
                _businesses.value = businesses
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    fun getBusinessesByGroupId(groupId: UUID) {
        _loading.value = true
        viewModelScope.launch {
            try {
                val businesses = businessRepository.getBusinessesByGroupId(groupId)
                _businesses.value = businesses
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    fun getBusinessById(businessId: UUID) {
        _loading.value = true
        viewModelScope.launch {
            try {
                val business = businessRepository.getBusinessById(businessId)
                _business.value = business
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    fun searchBusinesses(query: String) {
        _loading.value = true
        viewModelScope.launch {
            try {
                val businessesByTitle = businessRepository.searchBusinessesByTitle(query)
                val businessesByDescription = businessRepository.searchBusinessesByDescription(query)
                // Title matches come first and distinctBy keeps the first entry per id, so title
                // [A, B] and description [B, C] give [A, B, C].
                _businesses.value = (businessesByTitle + businessesByDescription).distinctBy { it.id }
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    /**
     * No loading flag is set during the insert itself; getAllBusinesses sets it afterwards, and a
     * failed insert skips that refresh.
     */
    fun insertBusiness(business: Business) {
        viewModelScope.launch {
            try {
                businessRepository.insertBusiness(business)
                // Refresh the businesses list after insertion
                getAllBusinesses()
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }

    fun getActiveBusinessesByGroupId(groupId: UUID) {
        _loading.value = true
        viewModelScope.launch {
            try {
                val activeBusinesses = businessRepository.getActiveBusinessesByGroupId(groupId)
                _businesses.value = activeBusinesses
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }
}
