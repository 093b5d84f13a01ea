/*
 * Creates SocketViewModel objects for Dagger from an ImageRepository: get requests one from the
 * stored provider on each call and passes it through newInstance to the view model constructor.
 */
package ir.garlenia.live.model.viewModel;

import dagger.internal.Factory;

import ir.garlenia.live.model.repository.ImageRepository;

import javax.inject.Provider;

public final class SocketViewModel_Factory implements Factory<SocketViewModel> {
  /**
   * Set once in the constructor and never replaced.
   */
  private final Provider<ImageRepository> imageRepositoryProvider;

  public SocketViewModel_Factory(Provider<ImageRepository> imageRepositoryProvider) {
    this.imageRepositoryProvider = imageRepositoryProvider;
  }

  @Override
  public SocketViewModel get() {
    return newInstance(imageRepositoryProvider.get());
  }

  /**
   * Static builder that only stores the provider; no repository is requested here.
   */
  public static SocketViewModel_Factory create(
      Provider<ImageRepository> imageRepositoryProvider) {
    return new SocketViewModel_Factory(imageRepositoryProvider);
  }

  public static SocketViewModel newInstance(ImageRepository imageRepository) {
    return new SocketViewModel(imageRepository);
  }
}
