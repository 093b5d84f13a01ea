/*
 * Supplies the boolean that KeyModule maps under BusinessViewModel.class. get() boxes the result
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
public final class BusinessViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BusinessViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BusinessViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM loads this holder on the first create() call, so the single instance is built lazily
  // and only once.
  private static final class InstanceHolder {
    private static final BusinessViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BusinessViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
