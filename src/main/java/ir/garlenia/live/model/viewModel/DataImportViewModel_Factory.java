/*
 * Assembles DataImportViewModel objects for Dagger from eight repositories. The constructor or
 * create stores one provider per repository type, and get asks every provider for an instance and
 * passes the eight results, in a fixed order, to newInstance, which calls the view model
 * constructor. No repository is requested until get runs, and each get call queries all eight
 * providers again, so every call yields a new view model.
 */
package ir.garlenia.live.model.viewModel;

import dagger.internal.Factory;

import ir.garlenia.live.model.repository.AddressRepository;
import ir.garlenia.live.model.repository.BusinessRepository;
import ir.garlenia.live.model.repository.DeveloperRepository;
import ir.garlenia.live.model.repository.GroupRepository;
import ir.garlenia.live.model.repository.ResponseRepository;
import ir.garlenia.live.model.repository.SocialRepository;
import ir.garlenia.live.model.repository.TicketRepository;
import ir.garlenia.live.model.repository.UserRepository;

import javax.inject.Provider;

public final class DataImportViewModel_Factory implements Factory<DataImportViewModel> {
  /**
   * Each of the eight provider fields is final and set once in the constructor, so a factory stays
   * bound to the providers it was built with.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DeveloperRepository> developerRepositoryProvider;

  private final Provider<SocialRepository> socialRepositoryProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<BusinessRepository> businessRepositoryProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<TicketRepository> ticketRepositoryProvider;

  private final Provider<ResponseRepository> responseRepositoryProvider;

  /**
   * Every parameter has a distinct repository type, so passing the providers in the wrong order
   * fails to compile rather than wiring one repository into another's slot.
   */
  public DataImportViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<DeveloperRepository> developerRepositoryProvider,
      Provider<SocialRepository> socialRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<BusinessRepository> businessRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<ResponseRepository> responseRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.developerRepositoryProvider = developerRepositoryProvider;
    this.socialRepositoryProvider = socialRepositoryProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.businessRepositoryProvider = businessRepositoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.ticketRepositoryProvider = ticketRepositoryProvider;
    this.responseRepositoryProvider = responseRepositoryProvider;
  }

  @Override
  public DataImportViewModel get() {
    // Java evaluates these arguments left to right, so the user repository provider is called
    // first and the response repository provider last; if any provider throws, the later ones are
    // not called and no view model is built.
    return newInstance(userRepositoryProvider.get(), developerRepositoryProvider.get(), socialRepositoryProvider.get(), addressRepositoryProvider.get(), businessRepositoryProvider.get(), groupRepositoryProvider.get(), ticketRepositoryProvider.get(), responseRepositoryProvider.get());
  }

  public static DataImportViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeveloperRepository> developerRepositoryProvider,
      Provider<SocialRepository> socialRepositoryProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<BusinessRepository> businessRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<ResponseRepository> responseRepositoryProvider) {
    // create takes the same arguments in the same order as the constructor and adds no checks of
    // its own.
    return new DataImportViewModel_Factory(userRepositoryProvider, developerRepositoryProvider, socialRepositoryProvider, addressRepositoryProvider, businessRepositoryProvider, groupRepositoryProvider, ticketRepositoryProvider, responseRepositoryProvider);
  }

  public static DataImportViewModel newInstance(UserRepository userRepository,
      DeveloperRepository developerRepository, SocialRepository socialRepository,
      AddressRepository addressRepository, BusinessRepository businessRepository,
      GroupRepository groupRepository, TicketRepository ticketRepository,
      ResponseRepository responseRepository) {
    // newInstance takes already-resolved repositories, so it can build the view model without any
    // providers, for example where all eight repositories are already at hand.
    return new DataImportViewModel(userRepository, developerRepository, socialRepository, addressRepository, businessRepository, groupRepository, ticketRepository, responseRepository);
  }
}
