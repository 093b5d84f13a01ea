/*
 * Places ResponseViewModel into two Dagger maps keyed by its class: BindsModule exposes it as a
 * ViewModel, and KeyModule records the constant true under the same key.
 */
package ir.garlenia.live.model.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ResponseViewModel_HiltModules {
  /**
   * Not instantiable; only the nested modules are used.
   */
  private ResponseViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(ResponseViewModel.class)
    public abstract ViewModel binds(ResponseViewModel vm);
  }

  /**
   * KeyModule is final with a private constructor because its only provider method is static.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(ResponseViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
