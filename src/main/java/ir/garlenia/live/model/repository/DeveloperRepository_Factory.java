/*
 * Builds DeveloperRepository objects for Dagger: get asks the stored DeveloperDao provider for a
 * DAO and passes it to newInstance, which calls the repository constructor.
 */
package ir.garlenia.live.model.repository;

import dagger.internal.Factory;

import ir.garlenia.live.model.dao.DeveloperDao;

import javax.inject.Provider;

public final class DeveloperRepository_Factory implements Factory<DeveloperRepository> {
  private final Provider<DeveloperDao> developerDaoProvider;

  public DeveloperRepository_Factory(Provider<DeveloperDao> developerDaoProvider) {
    this.developerDaoProvider = developerDaoProvider;
  }

  @Override
  public DeveloperRepository get() {
    // The DAO is requested on every get call, not when the factory is made, so each call
    // constructs a new repository around whatever the provider returns.
    return newInstance(developerDaoProvider.get());
  }

  public static DeveloperRepository_Factory create(Provider<DeveloperDao> developerDaoProvider) {
    return new DeveloperRepository_Factory(developerDaoProvider);
  }

  public static DeveloperRepository newInstance(DeveloperDao developerDao) {
    return new DeveloperRepository(developerDao);
  }
}
