/*
 * Exposes one Application object to the graph both as Application and as Context; both provider
 * methods return the same field, so the two bindings are the same instance.
 */
package jp.norvemex.mb.mimamorimap.di.module;

import android.app.Application;
import android.content.Context;

import javax.inject.Singleton;

import dagger.Provides;

/**
 * アプリケーション用Module
 * 
 */
@dagger.Module
public class AppModule {
    private final Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return mApplication;
    }
}
