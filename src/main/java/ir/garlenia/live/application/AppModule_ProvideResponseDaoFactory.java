/*
 * Gives Dagger a ResponseDao: get() pulls a LiveDatabase from the held provider and passes it to
 * the static provideResponseDao, which asks AppModule.INSTANCE for the DAO.
 */
package ir.garlenia.live.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.garlenia.live.model.dao.ResponseDao;

import javax.inject.Provider;

public final class AppModule_ProvideResponseDaoFactory implements Factory<ResponseDao> {
  private final Provider<LiveDatabase> databaseProvider;

  public AppModule_ProvideResponseDaoFactory(Provider<LiveDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * Nothing is cached, so each call goes back to the provider and the module.
   */
  @Override
  public ResponseDao get() {
    return provideResponseDao(databaseProvider.get());
  }

  public static AppModule_ProvideResponseDaoFactory create(
      Provider<LiveDatabase> databaseProvider) {
    return new AppModule_ProvideResponseDaoFactory(databaseProvider);
  }

  /**
   * A null returned by the module method is turned into a NullPointerException rather than being
   * handed on.
   */
  public static ResponseDao provideResponseDao(LiveDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideResponseDao(database));
  }
}
