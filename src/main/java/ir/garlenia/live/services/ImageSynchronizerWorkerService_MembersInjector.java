/*
 * Fills the repository field of an ImageSynchronizerWorkerService with an ImageRepository from a
 * Provider stored at construction. injectMembers asks the provider for a value on each call and
 * passes it to the static injectRepository, which can also be called directly with a repository
 * already in hand.
 */
package ir.garlenia.live.services;

import dagger.MembersInjector;

import ir.garlenia.live.model.repository.ImageRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ImageSynchronizerWorkerService_MembersInjector implements MembersInjector<ImageSynchronizerWorkerService> {
  private final Provider<ImageRepository> repositoryProvider;

  public ImageSynchronizerWorkerService_MembersInjector(
      Provider<ImageRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ImageSynchronizerWorkerService> create(
      Provider<ImageRepository> repositoryProvider) {
    return new ImageSynchronizerWorkerService_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(ImageSynchronizerWorkerService instance) {
    // A new get() runs on every injection, so whether several services share one repository
    // depends on how the provider is scoped.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(ImageSynchronizerWorkerService instance,
      ImageRepository repository) {
    // Assigns the field directly, so it must stay visible to this package; the repository is not
    // checked for null.
    instance.repository = repository;
  }
}
