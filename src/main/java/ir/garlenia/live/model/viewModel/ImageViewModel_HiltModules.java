/*
 * Adds ImageViewModel to two Dagger maps under its class key: BindsModule binds the instance as a
 * ViewModel and KeyModule binds the boolean true under the same key.
 */
package ir.garlenia.live.model.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ImageViewModel_HiltModules {
  private ImageViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The method has no body; Dagger uses the existing ImageViewModel binding as the map value, so
     * no code runs here.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ImageViewModel.class)
    public abstract ViewModel binds(ImageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(ImageViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
