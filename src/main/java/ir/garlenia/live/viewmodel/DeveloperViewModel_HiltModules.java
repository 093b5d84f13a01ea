/*
 * Declares two Dagger modules, both keyed by DeveloperViewModel.class. BindsModule puts
 * DeveloperViewModel into a map of ViewModel bindings. KeyModule puts a boolean into a second map
 * under the same key.
 */
package ir.garlenia.live.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeveloperViewModel_HiltModules {
  private DeveloperViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DeveloperViewModel.class)
    public abstract ViewModel binds(DeveloperViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DeveloperViewModel.class)
    public static boolean provide() {
      // Only the key's presence counts; the value is always true.
      return true;
    }
  }
}
