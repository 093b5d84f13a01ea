/*
 * Registers DataImportViewModel in two Dagger multibinding maps keyed by its class: BindsModule
 * maps the key to the view model as a ViewModel, and KeyModule maps the same key to true.
 */
package ir.garlenia.live.model.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DataImportViewModel_HiltModules {
  /**
   * The private constructor blocks instances; the class only groups the two nested modules.
   */
  private DataImportViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(DataImportViewModel.class)
    public abstract ViewModel binds(DataImportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(DataImportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
