/*
 * Registers SocketViewModel under its class key in two Dagger maps: BindsModule supplies it as a
 * ViewModel and KeyModule supplies true for the same key.
 */
package ir.garlenia.live.model.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SocketViewModel_HiltModules {
  private SocketViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(SocketViewModel.class)
    public abstract ViewModel binds(SocketViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(SocketViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
