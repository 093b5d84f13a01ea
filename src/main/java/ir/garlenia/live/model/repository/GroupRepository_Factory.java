/*
 * Supplies GroupRepository instances to Dagger by asking the stored GroupDao provider for a DAO
 * and wrapping it in a new repository on each get call.
 */
package ir.garlenia.live.model.repository;

import dagger.internal.Factory;

import ir.garlenia.live.model.dao.GroupDao;

import javax.inject.Provider;

public final class GroupRepository_Factory implements Factory<GroupRepository> {
  private final Provider<GroupDao> groupDaoProvider;

  public GroupRepository_Factory(Provider<GroupDao> groupDaoProvider) {
    this.groupDaoProvider = groupDaoProvider;
  }

  @Override
  public GroupRepository get() {
    return newInstance(groupDaoProvider.get());
  }

  public static GroupRepository_Factory create(Provider<GroupDao> groupDaoProvider) {
    return new GroupRepository_Factory(groupDaoProvider);
  }

  /**
   * newInstance bypasses the provider, so code that already holds a GroupDao can build the
   * repository directly.
   */
  public static GroupRepository newInstance(GroupDao groupDao) {
    return new GroupRepository(groupDao);
  }
}
