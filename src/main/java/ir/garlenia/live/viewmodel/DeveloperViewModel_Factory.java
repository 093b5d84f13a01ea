/*
 * Builds a DeveloperViewModel from a DeveloperRepository obtained through a Provider. The
 * constructor and create() only store the provider. Each get() asks the provider for a repository
 * and passes it to newInstance, so every call yields a new view model.
 */
package ir.garlenia.live.viewmodel;

import dagger.internal.Factory;

import ir.garlenia.live.model.repository.DeveloperRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DeveloperViewModel_Factory implements Factory<DeveloperViewModel> {
  private final Provider<DeveloperRepository> developerRepositoryProvider;

  public DeveloperViewModel_Factory(Provider<DeveloperRepository> developerRepositoryProvider) {
    this.developerRepositoryProvider = developerRepositoryProvider;
  }

  @Override
  public DeveloperViewModel get() {
    return newInstance(developerRepositoryProvider.get());
  }

  public static DeveloperViewModel_Factory create(
      Provider<DeveloperRepository> developerRepositoryProvider) {
    return new DeveloperViewModel_Factory(developerRepositoryProvider);
  }

  // Lets callers construct the view model with a repository they already hold, without going
  // through the provider.
  public static DeveloperViewModel newInstance(DeveloperRepository developerRepository) {
    return new DeveloperViewModel(developerRepository);
  }
}
