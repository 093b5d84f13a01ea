/*
 * Produces the LiveDatabase for Dagger: get() takes a Context from the stored provider and hands
 * it to the static provideLiveDatabase, which defers to AppModule.INSTANCE.
 */
package ir.garlenia.live.application;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLiveDatabaseFactory implements Factory<LiveDatabase> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideLiveDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Each call asks the provider for a Context and the module for a database again; this factory
   * keeps no instance.
   */
  @Override
  public LiveDatabase get() {
    return provideLiveDatabase(contextProvider.get());
  }

  public static AppModule_ProvideLiveDatabaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideLiveDatabaseFactory(contextProvider);
  }

  /**
   * If the module returns null, this throws NullPointerException.
   */
  public static LiveDatabase provideLiveDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLiveDatabase(context));
  }
}
