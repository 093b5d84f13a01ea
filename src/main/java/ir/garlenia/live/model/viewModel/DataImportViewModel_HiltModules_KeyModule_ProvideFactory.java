/*
 * Exposes the KeyModule boolean as a Dagger Factory: get and the static provide both delegate to
 * DataImportViewModel_HiltModules.KeyModule.provide, which returns true.
 */
package ir.garlenia.live.model.viewModel;

import dagger.internal.Factory;

public final class DataImportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DataImportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DataImportViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creation of the single shared factory until create first touches
   * INSTANCE, relying on class initialisation to build it once.
   */
  private static final class InstanceHolder {
    private static final DataImportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DataImportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
