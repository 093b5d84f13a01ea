/*
 * Loads addresses from AddressRepository into LiveData for the UI, running each repository call in
 * a viewModelScope coroutine. Each loader except insertAddress sets loading to true before
 * launching and clears it in a finally block, so it resets whether the call succeeds or throws.
 * Failures surface only as the exception message in error. Every list query replaces addresses as
 * a whole, so the last call to finish decides what observers see.
 */
package ir.garlenia.live.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.garlenia.live.model.data.Address
import ir.garlenia.live.model.repository.AddressRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class AddressViewModel @Inject constructor (
    private val addressRepository : AddressRepository
) : ViewModel(){

    private val _addresses = MutableLiveData<List<Address>>()
    val addresses: LiveData<List<Address>> get() = _addresses

    private val _address = MutableLiveData<Address>()
    val address: MutableLiveData<Address> get() = _address

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    /**
     * Nullable because an exception's message can be null, so a failure may still post null here.
     */
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> get() = _error

    fun getAddressesByDeveloperId(developerId: UUID) {
        _loading.value = true
        viewModelScope.launch {
            try {
                val addressesList = addressRepository.getAddressesByDeveloperId(developerId)
                _addresses.value = addressesList
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    fun getAllAddresses() {
        _loading.value = true
        viewModelScope.launch {
            try {
                val addressesList = addressRepository.getAllAddresses()
                _addresses.value = addressesList
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    fun getAddressById(addressId: UUID) {
        _loading.value = true
        viewModelScope.launch {
            try {
                val addressItem = addressRepository.getAddressById(addressId)
                _address.value = addressItem
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }

    /**
     * Does not touch loading or addresses, so a list already shown stays stale until a loader runs
     * again.
     */
    fun insertAddress(address: Address) {
        viewModelScope.launch {
            try {
                addressRepository.insertAddress(address)
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }

    fun searchAddresses(query: String) {
        _loading.value = true
        viewModelScope.launch {
            try {
                // The six searches run one after another in the same coroutine; if any throws, the
                // others' results are dropped and addresses keeps its previous value.
                val postalAddresses = addressRepository.searchAddressesByPostal(query)
                val provinceAddresses = addressRepository.searchAddressesByProvince(query)
                val cityAddresses = addressRepository.searchAddressesByCity(query)
                val etcAddresses = addressRepository.searchAddressesByEtc(query)
                val phoneAddresses = addressRepository.searchAddressesByPhone(query)
                val supportAddresses = addressRepository.searchAddressesBySupport(query)

                val combinedAddresses = postalAddresses + provinceAddresses + cityAddresses +
                        etcAddresses + phoneAddresses + supportAddresses
                // Concatenation keeps postal matches first, and distinctBy keeps the first item
                // per id, so an address matching both postal and city appears once, at its postal
                // position.
                _addresses.value = combinedAddresses.distinctBy { it.id } // Remove duplicates

            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _loading.value = false
            }
        }
    }
}
