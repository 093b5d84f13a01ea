/*
 * Supplies a BusinessDao to Dagger: get() takes a LiveDatabase from the held provider and hands it
 * to the static provideBusinessDao, which delegates to AppModule.INSTANCE.
 */
package ir.garlenia.live.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.garlenia.live.model.dao.BusinessDao;

import javax.inject.Provider;

public final class AppModule_ProvideBusinessDaoFactory implements Factory<BusinessDao> {
  private final Provider<LiveDatabase> databaseProvider;

  public AppModule_ProvideBusinessDaoFactory(Provider<LiveDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * Nothing is stored between calls, so each call asks the provider for a database and runs the
   * module method again.
   */
  @Override
  public BusinessDao get() {
    return provideBusinessDao(databaseProvider.get());
  }

  public static AppModule_ProvideBusinessDaoFactory create(
      Provider<LiveDatabase> databaseProvider) {
    return new AppModule_ProvideBusinessDaoFactory(databaseProvider);
  }

  /**
   * A null returned by the module method becomes a NullPointerException here.
   */
  public static BusinessDao provideBusinessDao(LiveDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBusinessDao(database));
  }
}
