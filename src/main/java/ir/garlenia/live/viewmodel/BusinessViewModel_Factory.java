/*
 * Builds a BusinessViewModel from a BusinessRepository obtained through a Provider. The
 * constructor and create() only store the provider. Each get() asks the provider for a repository
 * and passes it to newInstance, so every call yields a new view model.
 */
package ir.garlenia.live.viewmodel;

import dagger.internal.Factory;

import ir.garlenia.live.model.repository.BusinessRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BusinessViewModel_Factory implements Factory<BusinessViewModel> {
  private final Provider<BusinessRepository> businessRepositoryProvider;

  public BusinessViewModel_Factory(Provider<BusinessRepository> businessRepositoryProvider) {
    this.businessRepositoryProvider = businessRepositoryProvider;
  }

  @Override
  public BusinessViewModel get() {
    return newInstance(businessRepositoryProvider.get());
  }

  public static BusinessViewModel_Factory create(
      Provider<BusinessRepository> businessRepositoryProvider) {
    return new BusinessViewModel_Factory(businessRepositoryProvider);
  }

  // Lets callers construct the view model with a repository they already hold, without going
  // through the provider.
  public static BusinessViewModel newInstance(BusinessRepository businessRepository) {
    return new BusinessViewModel(businessRepository);
  }
}
