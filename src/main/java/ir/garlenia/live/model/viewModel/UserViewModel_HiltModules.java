/*
 * Adds UserViewModel to two Dagger maps under its class key: BindsModule contributes the view
 * model as a ViewModel, and KeyModule contributes true for the same key.
 */
package ir.garlenia.live.model.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserViewModel_HiltModules {
  private UserViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(UserViewModel.class)
    public abstract ViewModel binds(UserViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * provide takes no input and always returns true, so every entry this module adds has the same
     * value.
     */
    @Provides
    @IntoMap
    @LazyClassKey(UserViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
