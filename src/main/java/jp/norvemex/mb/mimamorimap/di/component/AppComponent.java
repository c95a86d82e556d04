/*
 * Declares the Singleton-scoped root Dagger component built from AppModule, exposing the
 * Application and Context so that dependent components can draw on them.
 */
package jp.norvemex.mb.mimamorimap.di.component;

import android.app.Application;
import android.content.Context;

import dagger.Component;

import javax.inject.Singleton;

import jp.norvemex.mb.mimamorimap.di.module.AppModule;

/**
 * アプリケーションレイヤーの依存関係注入。<br>
 * (アプリケーションクラスにて保持)
 * 
 */
@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {

    void inject(Application app);

    Application application();
    Context context();
}
