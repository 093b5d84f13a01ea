/*
 * Supplies the boolean that KeyModule maps under SocialViewModel.class. get() boxes the result of
 * provide(), which forwards to the module's static method. create() returns one shared instance.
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
public final class SocialViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SocialViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SocialViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM loads this holder on the first create() call, so the single instance is built lazily
  // and only once.
  private static final class InstanceHolder {
    private static final SocialViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SocialViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
