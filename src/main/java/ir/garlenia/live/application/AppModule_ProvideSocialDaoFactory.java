/*
 * Supplies a SocialDao to Dagger: get() takes a LiveDatabase from the stored provider and runs it
 * through the static provideSocialDao, which delegates to AppModule.INSTANCE.
 */
package ir.garlenia.live.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.garlenia.live.model.dao.SocialDao;

import javax.inject.Provider;

public final class AppModule_ProvideSocialDaoFactory implements Factory<SocialDao> {
  private final Provider<LiveDatabase> databaseProvider;

  public AppModule_ProvideSocialDaoFactory(Provider<LiveDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * No instance is kept, so each call fetches the database and calls the module again.
   */
  @Override
  public SocialDao get() {
    return provideSocialDao(databaseProvider.get());
  }

  public static AppModule_ProvideSocialDaoFactory create(
      Provider<LiveDatabase> databaseProvider) {
    return new AppModule_ProvideSocialDaoFactory(databaseProvider);
  }

  /**
   * A null result from the module method throws NullPointerException here.
   */
  public static SocialDao provideSocialDao(LiveDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSocialDao(database));
  }
}
