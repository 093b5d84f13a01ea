/*
 * Wraps ImageViewModel_HiltModules.KeyModule.provide as a Factory<Boolean>; get boxes its result
 * of true, and create always hands back the one instance kept in InstanceHolder.
 */
package ir.garlenia.live.model.viewModel;

import dagger.internal.Factory;

public final class ImageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory holds no state, so one instance can serve every caller of create.
   */
  public static ImageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ImageViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ImageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
