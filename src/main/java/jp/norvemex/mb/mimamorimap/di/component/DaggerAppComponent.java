/*
 * Wires an AppModule into an AppComponent. Builder takes the module, build() creates the
 * component, and initialize wraps the module's two factories in DoubleCheck. As a result
 * application() and context() each hand out one cached instance per component, created on the
 * first call.
 */
package jp.norvemex.mb.mimamorimap.di.component;

import android.app.Application;
import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.norvemex.mb.mimamorimap.di.module.AppModule;
import jp.norvemex.mb.mimamorimap.di.module.AppModule_ProvideApplicationFactory;
import jp.norvemex.mb.mimamorimap.di.module.AppModule_ProvideContextFactory;

/**
 * Holds the singleton Application and Context of the AppModule. It can only be built through
 * Builder, which requires the AppModule.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Both providers are set once in initialize and never reassigned; a DoubleCheck provider calls
   * its factory at most once and then returns the cached result.
   */
  private Provider<Application> provideApplicationProvider;
  private Provider<Context> provideContextProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each factory captures builder.appModule, which build() has already checked is non-null.
    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));

    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
  }

  @Override
  public void inject(Application app) {
    // Application has no @Inject members.
    MembersInjectors.<Application>noOp().injectMembers(app);
  }

  @Override
  public Application application() {
    return provideApplicationProvider.get();
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // appModule is the only module required; calling build() before appModule(...) fails here
      // rather than later on the first get().
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
