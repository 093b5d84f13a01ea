/*
 * Supplies a TicketDao to Dagger: get() pulls a LiveDatabase from the held provider and passes it
 * to the static provideSupportDao, which calls AppModule.INSTANCE.provideSupportDao.
 */
package ir.garlenia.live.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.garlenia.live.model.dao.TicketDao;

import javax.inject.Provider;

public final class AppModule_ProvideSupportDaoFactory implements Factory<TicketDao> {
  private final Provider<LiveDatabase> databaseProvider;

  public AppModule_ProvideSupportDaoFactory(Provider<LiveDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * Nothing is stored between calls, so each call fetches the database and runs the module method
   * again.
   */
  @Override
  public TicketDao get() {
    return provideSupportDao(databaseProvider.get());
  }

  public static AppModule_ProvideSupportDaoFactory create(
      Provider<LiveDatabase> databaseProvider) {
    return new AppModule_ProvideSupportDaoFactory(databaseProvider);
  }

  /**
   * If the module method returns null, this throws NullPointerException instead of passing null
   * on.
   */
  public static TicketDao provideSupportDao(LiveDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSupportDao(database));
  }
}
