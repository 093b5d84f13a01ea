/*
 * Produces SocialRepository objects for Dagger by fetching a SocialDao from the stored provider
 * inside get and passing it to the repository constructor through newInstance.
 */
package ir.garlenia.live.model.repository;

import dagger.internal.Factory;

import ir.garlenia.live.model.dao.SocialDao;

import javax.inject.Provider;

public final class SocialRepository_Factory implements Factory<SocialRepository> {
  private final Provider<SocialDao> socialDaoProvider;

  public SocialRepository_Factory(Provider<SocialDao> socialDaoProvider) {
    this.socialDaoProvider = socialDaoProvider;
  }

  @Override
  public SocialRepository get() {
    return newInstance(socialDaoProvider.get());
  }

  /**
   * Static entry point that only wraps the given provider; no DAO is requested until get runs.
   */
  public static SocialRepository_Factory create(Provider<SocialDao> socialDaoProvider) {
    return new SocialRepository_Factory(socialDaoProvider);
  }

  public static SocialRepository newInstance(SocialDao socialDao) {
    return new SocialRepository(socialDao);
  }
}
