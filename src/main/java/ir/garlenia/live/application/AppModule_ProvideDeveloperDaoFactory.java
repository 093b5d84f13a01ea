/*
 * Builds a DeveloperDao for Dagger: get() obtains a LiveDatabase from the stored provider and
 * passes it to the static provideDeveloperDao, which calls AppModule.INSTANCE.
 */
package ir.garlenia.live.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.garlenia.live.model.dao.DeveloperDao;

import javax.inject.Provider;

public final class AppModule_ProvideDeveloperDaoFactory implements Factory<DeveloperDao> {
  private final Provider<LiveDatabase> databaseProvider;

  public AppModule_ProvideDeveloperDaoFactory(Provider<LiveDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * Nothing is kept between calls, so each call fetches the database again and invokes the module
   * method again.
   */
  @Override
  public DeveloperDao get() {
    return provideDeveloperDao(databaseProvider.get());
  }

  public static AppModule_ProvideDeveloperDaoFactory create(
      Provider<LiveDatabase> databaseProvider) {
    return new AppModule_ProvideDeveloperDaoFactory(databaseProvider);
  }

  /**
   * This can be called directly with an existing database; a null result from the module throws
   * NullPointerException.
   */
  public static DeveloperDao provideDeveloperDao(LiveDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeveloperDao(database));
  }
}
