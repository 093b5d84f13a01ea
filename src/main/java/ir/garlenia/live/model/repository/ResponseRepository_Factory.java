/*
 * Creates ResponseRepository objects for Dagger: the constructor or create stores a ResponseDao
 * provider, and each get fetches a DAO from it and passes it through newInstance to the repository
 * constructor.
 */
package ir.garlenia.live.model.repository;

import dagger.internal.Factory;

import ir.garlenia.live.model.dao.ResponseDao;

import javax.inject.Provider;

public final class ResponseRepository_Factory implements Factory<ResponseRepository> {
  private final Provider<ResponseDao> responseDaoProvider;

  public ResponseRepository_Factory(Provider<ResponseDao> responseDaoProvider) {
    this.responseDaoProvider = responseDaoProvider;
  }

  @Override
  public ResponseRepository get() {
    // A new repository is built on every call; whether the DAO inside it is shared depends on what
    // the provider returns.
    return newInstance(responseDaoProvider.get());
  }

  public static ResponseRepository_Factory create(Provider<ResponseDao> responseDaoProvider) {
    return new ResponseRepository_Factory(responseDaoProvider);
  }

  public static ResponseRepository newInstance(ResponseDao responseDao) {
    return new ResponseRepository(responseDao);
  }
}
