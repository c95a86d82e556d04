/*
 * Checks that the SSO login step set through PreferenceUtils reads back as the same enum value. It
 * reads NONE before anything is stored and again after PrefUtils.clear wipes the preferences.
 */
package jp.norvemex.mb.mimamorimap.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.norvemex.mb.mimamorimap.constants.Enums;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    @Test
    public void ssoStepIsKeptByOrdinalUntilTheDataIsCleared() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing is stored yet, so the getter's default gives NONE.
        assertEquals(Enums.LoginStep.NONE, PreferenceUtils.getCurrentSSOProcessEnum(context));

        PreferenceUtils.setCurrentSSOProcess(context, Enums.LoginStep.NORMAL_USER_CHECK);
        assertEquals(Enums.LoginStep.NORMAL_USER_CHECK, PreferenceUtils.getCurrentSSOProcessEnum(context));

        // logout clears every preference (BaseAppCompatActivity)
        PrefUtils.clear(context);
        // With the stored step cleared, the getter falls back to NONE again.
        assertEquals(Enums.LoginStep.NONE, PreferenceUtils.getCurrentSSOProcessEnum(context));
    }
}
