/*
 * When the process starts, sets the default Realm configuration and then builds the app-wide
 * Dagger component, followed by the activity and service component that depends on it. Both
 * components and the latest info status are kept for the life of the process. The build type,
 * connection target and debug flag are static, so they can be read without an Application
 * instance. getLaunchIntent builds the intent that opens the welcome screen.
 */
package jp.norvemex.mb.mimamorimap.application;

import android.app.Application;
import android.content.Intent;

import jp.norvemex.mb.mimamorimap.activity.WelcomeActivity;
import jp.norvemex.mb.mimamorimap.di.component.ActivityAndServiceComponent;
import jp.norvemex.mb.mimamorimap.di.component.AppComponent;
import jp.norvemex.mb.mimamorimap.di.component.DaggerActivityAndServiceComponent;
import jp.norvemex.mb.mimamorimap.di.component.DaggerAppComponent;
import jp.norvemex.mb.mimamorimap.di.module.AppModule;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.utils.RealmUtils;

/*
 * アプリケーションクラス
 */
public class SafetyApplication extends Application {

    /**
     * ビルド種別
     */
    public enum BuildType {
        BUILD_TYPE_DEBUG,
        BUILD_TYPE_DEBUG_OATH,
        BUILD_TYPE_RELEASE
    }

    /**
     * 接続先
     */
    public enum BuildUrl {
        BUILD_URL_DEBUG,
        BUILD_URL_STAGING,
        BUILD_URL_RELEASE
    }

    /**
     * Release values (BuildConfig.BUILD_TYPE is "release"). buildUrl is read by RestUtils' static
     * initializer, so it is set here rather than in onCreate.
     */
    public static BuildType buildType = BuildType.BUILD_TYPE_RELEASE;
    public static BuildUrl buildUrl = BuildUrl.BUILD_URL_RELEASE;
    public static boolean isDebugNavi = false;

    private static final String REALM_NAME = "mimamorimap.realm";
    // RealmUtils.MyMigration migrates from 1 to 2.
    private static final int REALM_SCHEMA_VERSION = 2;

    private AppComponent mAppComponent;
    private ActivityAndServiceComponent mActivityAndServiceComponent;

    /**
     * Latest info/status of this process; null until the first one is received.
     */
    private InfoStatusModel mInfoStatus;

    @Override
    public void onCreate() {
        super.onCreate();

        // Realm is configured first, before either component is built.
        RealmUtils.setDefaultRealmConfiguration(this, REALM_NAME, REALM_SCHEMA_VERSION);

        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        // Built from mAppComponent, so it can only follow the app component.
        mActivityAndServiceComponent = DaggerActivityAndServiceComponent.builder()
                .appComponent(mAppComponent)
                .build();
    }

    public ActivityAndServiceComponent getActivityAndServiceComponent() {
        // Null only before onCreate has run.
        return mActivityAndServiceComponent;
    }

    public InfoStatusModel getInfoStatus() {
        return mInfoStatus;
    }

    public void setInfoStatus(InfoStatusModel infoStatus) {
        mInfoStatus = infoStatus;
    }

    /**
     * The intent the launcher would send: the welcome screen.
     */
    public Intent getLaunchIntent() {
        // An explicit component, so the action and category added below do not change which
        // activity starts.
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }
}
