/*
 * Hands Dagger an AddressDao: get() pulls a LiveDatabase from the stored provider and passes it
 * through the static provideAddressDao, which asks AppModule.INSTANCE for the DAO.
 */
package ir.garlenia.live.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.garlenia.live.model.dao.AddressDao;

import javax.inject.Provider;

public final class AppModule_ProvideAddressDaoFactory implements Factory<AddressDao> {
  private final Provider<LiveDatabase> databaseProvider;

  public AppModule_ProvideAddressDaoFactory(Provider<LiveDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * Nothing is cached here, so every call fetches the database from the provider again and runs
   * the module method again.
   */
  @Override
  public AddressDao get() {
    return provideAddressDao(databaseProvider.get());
  }

  public static AppModule_ProvideAddressDaoFactory create(
      Provider<LiveDatabase> databaseProvider) {
    return new AppModule_ProvideAddressDaoFactory(databaseProvider);
  }

  /**
   * If the module method returns null, this throws NullPointerException instead of passing null on
   * to an injection site.
   */
  public static AddressDao provideAddressDao(LiveDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAddressDao(database));
  }
}
