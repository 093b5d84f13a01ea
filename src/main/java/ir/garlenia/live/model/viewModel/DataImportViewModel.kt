/*
 * Imports a nested list of user maps into several repositories and reports progress through a
 * state flow. importData sets the status to Run, then in viewModelScope walks each user map: it
 * inserts the user, then its tickets with their responses, then its developers with the business,
 * group, socials and addresses nested under each. The *FromJson helpers do the parsing, and
 * inserts run one at a time in that order. Any exception ends the whole walk with Error, and
 * inserts already made are not undone here; otherwise Result(Unit) is set once at the end.
 */
package ir.garlenia.live.model.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.garlenia.live.model.repository.AddressRepository
import ir.garlenia.live.model.repository.BusinessRepository
import ir.garlenia.live.model.repository.DeveloperRepository
import ir.garlenia.live.model.repository.GroupRepository
import ir.garlenia.live.model.repository.ResponseRepository
import ir.garlenia.live.model.repository.SocialRepository
import ir.garlenia.live.model.repository.TicketRepository
import ir.garlenia.live.model.repository.UserRepository
import ir.garlenia.live.model.single.Execute
import ir.garlenia.live.model.util.addressFromJson
import ir.garlenia.live.model.util.businessFromJson
import ir.garlenia.live.model.util.developerFromJson
import ir.garlenia.live.model.util.groupFromJson
import ir.garlenia.live.model.util.responseFromJson
import ir.garlenia.live.model.util.socialFromJson
import ir.garlenia.live.model.util.ticketFromJson
import ir.garlenia.live.model.util.userFromJson
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DataImportViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val developerRepository: DeveloperRepository,
    private val socialRepository: SocialRepository,
    private val addressRepository: AddressRepository,
    private val businessRepository: BusinessRepository,
    private val groupRepository: GroupRepository,
    private val ticketRepository: TicketRepository,
    private val responseRepository: ResponseRepository
) : ViewModel() {

    /**
     * Starts as Run, so collectors see Run even before importData is ever called.
     */
    private val _execute = MutableStateFlow<Execute<Unit>>(Execute.Run)
    val importStatus: StateFlow<Execute<Unit>> = _execute

    fun importData(userData: List<Map<String, Any?>>) {
        // Resets a previous Result or Error before the new coroutine starts. Overlapping calls
        // share this flow, so whichever finishes last sets the final value.
        _execute.value = Execute.Run
        viewModelScope.launch {
            try {
                for (userMap in userData) {
                    // Users that cannot be parsed are skipped together with their nested data
                    val user = userFromJson(userMap)
                    if (user == null) continue
                    userRepository.insert(user)

                    // Handle tickets with their responses
                    val ticketsData = userMap["tickets"] as? List<Map<String, Any?>> ?: emptyList()
                    for (supportMap in ticketsData) {
                        // Save support first
                        ticketFromJson(supportMap).forEach { ticket ->
                            ticketRepository.insert(ticket)

                            // Now handle responses for this support
                            val responsesData = supportMap["responses"] as? List<Map<String, Any?>> ?: emptyList()
                            for (responseMap in responsesData) {
                                responseFromJson(responseMap).forEach { response ->
                                    responseRepository.insertResponse(response)
                                }
                            }
                        }
                    }

                    // Handle developers, socials, addresses, businesses
                    val developersData = userMap["developers"] as? List<Map<String, Any?>> ?: emptyList()
                    for (developerMap in developersData) {
                        val developer = developerFromJson(developerMap)
                        // A developer that fails to parse skips only its own business, socials and
                        // addresses; later developers still import.
                        developer?.let {
                            developerRepository.insertDeveloper(it)

                            val business = developerMap["business"] as? Map<String, Any?>
                            business?.let {businessMap->
                                val group = businessMap["group"] as? Map<String, Any?>
                                // The group taken from the business map is inserted before the
                                // business built from that same map.
                                group?.let{g ->
                                    groupFromJson(g).forEach { group->
                                        groupRepository.insertGroup(group)
                                    }
                                }
                                // Receives the whole business map, including its nested "group"
                                // entry.
                                val businesses = businessFromJson(business)
                                businesses.forEach {b->
                                    businessRepository.insertBusiness(b)
                                }
                            }
                            val socialsData = developerMap["socials"] as? List<Map<String, Any?>> ?: emptyList()
                            // Parses the whole socials list in one call, unlike tickets, which are
                            // parsed one map at a time.
                            val socials = socialFromJson(socialsData)
                            for (social in socials) {
                                socialRepository.insertSocial(social)
                            }

                            val addressesData = developerMap["addresses"] as? List<Map<String, Any?>> ?: emptyList()
                            val addresses = addressFromJson(addressesData)
                            for (address in addresses) {
                                addressRepository.insertAddress(address)
                            }
                        }
                    }
                }
                // Reached only when every user map was processed without an exception.
                _execute.value = Execute.Result(Unit)
            } catch (e: Exception) {
                // Falls back to fixed text when the exception has no message.
                _execute.value = Execute.Error(e.message ?: "Import failed")
                println("Import error: ${e.message}") // Debug logging
            }
        }
    }
}
