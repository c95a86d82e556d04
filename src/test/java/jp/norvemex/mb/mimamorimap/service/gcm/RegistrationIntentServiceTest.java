/*
 * Checks, under Robolectric, that the device token reaches the server under the stored user's id.
 * The test first creates an account through RestUtils and waits until its callback stores the
 * returned user id. It then lets GcmManager start RegistrationIntentService and runs that service
 * by hand. Next it asserts that the server holds a token for that id, that the sent flag is set
 * and that the only topic is "global". A second round hands the token intent to
 * SafetyGcmListenerService and waits until the same token is stored again.
 */
package jp.norvemex.mb.mimamorimap.service.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.manager.GcmManager;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {

    /**
     * Supplies the server the REST calls reach; the test reads its api.deviceTokens map, keyed by
     * user id.
     */
    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Test
    public void deviceTokenReachesTheServerForTheStoredUser() {
        final Application app = RuntimeEnvironment.getApplication();
        // These are set before the account request, which is given only the context, a callback
        // and null.
        PreferenceUtils.setUserName(app, "taro");
        PreferenceUtils.setUserIconType(app, "1");
        PreferenceUtils.setOtherLoginPass(app, "pass1234");
        RestUtils.postRegistrationAccountWithOther(app, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String json) {
                // Parses the reply as InfoStatusModel and keeps its user id; every later step keys
                // the token by it.
                PreferenceUtils.setUserId(app, new Gson().fromJson(json, InfoStatusModel.class).getUserInfo().getIdUser());
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable t) {
            }
        }, null);
        // The callback runs off this thread, so the test waits for it; the listener test shows
        // that a token is sent only once a user id is stored.
        StandInServerRule.await(() -> !PreferenceUtils.getUserId(app).isEmpty());

        // as the map starts it once location is allowed
        GcmManager.getInstance().registerGcm(app);
        // registerGcm only starts the service by intent, which Robolectric records, so the test
        // builds the service from that intent and runs handleIntent on this thread.
        Robolectric.buildIntentService(RegistrationIntentService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();

        final String idUser = PreferenceUtils.getUserId(app);
        StandInServerRule.await(() -> {
            // The map is read under the api object's lock, the same lock used at each later read.
            synchronized (standIn.server.api) {
                return standIn.server.api.deviceTokens.containsKey(idUser);
            }
        });
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false));
        // The set of topics kept in the messaging library's private preferences must be exactly
        // {"global"}; a missing set reads as null and fails.
        assertEquals(Collections.singleton("global"), app.getSharedPreferences(
                "com.google.firebase.messaging.FirebaseMessaging", Context.MODE_PRIVATE).getStringSet("topics", null));

        // the first token came to the listener service (onNewToken), which registers it again
        Intent newToken = shadowOf(app).getNextStartedService();
        // remove both returns the held token and clears it, so the wait below passes only once the
        // token is sent again.
        assertEquals(standIn.server.api.deviceTokens.remove(idUser), newToken.getStringExtra("token"));
        // Start id 1 with no flags; with a user id stored, the listener starts
        // RegistrationIntentService again, which is picked up next.
        Robolectric.buildService(SafetyGcmListenerService.class, newToken).create().startCommand(0, 1);
        Robolectric.buildIntentService(RegistrationIntentService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();
        StandInServerRule.await(() -> {
            synchronized (standIn.server.api) {
                return newToken.getStringExtra("token").equals(standIn.server.api.deviceTokens.get(idUser));
            }
        });
    }
}
