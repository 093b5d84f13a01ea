/*
 * Turns SocketViewModel_HiltModules.KeyModule.provide into a Factory<Boolean>: get and provide
 * both forward to it and return true, while create returns the one instance held in
 * InstanceHolder.
 */
package ir.garlenia.live.model.viewModel;

import dagger.internal.Factory;

public final class SocketViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SocketViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SocketViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Created when the holder is first loaded, and only create reads it, so the object comes into
   * being on the first create call.
   */
  private static final class InstanceHolder {
    private static final SocketViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SocketViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
