/*
 * Supplies the boolean that KeyModule maps under DeveloperViewModel.class. get() boxes the result
 * of provide(), which forwards to the module's static method. create() returns one shared
 * instance.
 */
package ir.garlenia.live.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DeveloperViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeveloperViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeveloperViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM loads this holder on the first create() call, so the single instance is built lazily
  // and only once.
  private static final class InstanceHolder {
    private static final DeveloperViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeveloperViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
