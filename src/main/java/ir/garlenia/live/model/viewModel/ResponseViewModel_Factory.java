/*
 * Builds ResponseViewModel objects for Dagger: the factory keeps a ResponseRepository provider,
 * and get fetches a repository from it and passes it to newInstance, which calls the view model
 * constructor.
 */
package ir.garlenia.live.model.viewModel;

import dagger.internal.Factory;

import ir.garlenia.live.model.repository.ResponseRepository;

import javax.inject.Provider;

public final class ResponseViewModel_Factory implements Factory<ResponseViewModel> {
  private final Provider<ResponseRepository> responseRepositoryProvider;

  public ResponseViewModel_Factory(Provider<ResponseRepository> responseRepositoryProvider) {
    this.responseRepositoryProvider = responseRepositoryProvider;
  }

  @Override
  public ResponseViewModel get() {
    // The repository is resolved on every get call, not when the factory is made, so each call
    // builds a new view model.
    return newInstance(responseRepositoryProvider.get());
  }

  public static ResponseViewModel_Factory create(
      Provider<ResponseRepository> responseRepositoryProvider) {
    return new ResponseViewModel_Factory(responseRepositoryProvider);
  }

  /**
   * Lets code that already holds a repository build the view model without going through a
   * provider.
   */
  public static ResponseViewModel newInstance(ResponseRepository responseRepository) {
    return new ResponseViewModel(responseRepository);
  }
}
