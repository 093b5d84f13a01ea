/*
 * Adapts ResponseViewModel_HiltModules.KeyModule.provide into a Factory<Boolean>; both get and the
 * static provide return its value, true, and create reuses the single instance in InstanceHolder.
 */
package ir.garlenia.live.model.viewModel;

import dagger.internal.Factory;

public final class ResponseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ResponseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ResponseViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * That instance is built when InstanceHolder is first loaded, which happens on the first call to
   * create.
   */
  private static final class InstanceHolder {
    private static final ResponseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResponseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
