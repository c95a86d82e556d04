/*
 * Holds a private helper that reaches the app's SafetyApplication by casting the application
 * context obtained from whatever Context is passed in.
 */
package jp.norvemex.mb.mimamorimap.di;

import android.content.Context;

import jp.norvemex.mb.mimamorimap.application.SafetyApplication;

/**
 * Module操作のインジェクター
 *
 */
public class ModuleInjector {

    /**
     * アプリケーションクラスを返却する。
     * @param context Context
     * @return SafetyApplication
     */
    private static SafetyApplication getApplication(Context context) {
        // Going through getApplicationContext lets an Activity or Service context work too; the
        // cast throws ClassCastException if the application object is not a SafetyApplication.
        return (SafetyApplication)context.getApplicationContext();
    }
}
