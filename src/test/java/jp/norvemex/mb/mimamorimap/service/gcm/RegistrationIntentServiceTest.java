package jp.norvemex.mb.mimamorimap.service.gcm;

import static org.junit.Assert.assertTrue;

import android.app.Application;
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

import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Test
    public void deviceTokenReachesTheServerForTheStoredUser() {
        final Application app = RuntimeEnvironment.getApplication();
        PreferenceUtils.setUserName(app, "taro");
        PreferenceUtils.setUserIconType(app, "1");
        PreferenceUtils.setOtherLoginPass(app, "pass1234");
        RestUtils.postRegistrationAccountWithOther(app, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String json) {
                PreferenceUtils.setUserId(app, new Gson().fromJson(json, InfoStatusModel.class).getUserInfo().getIdUser());
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable t) {
            }
        }, null);
        StandInServerRule.await(() -> !PreferenceUtils.getUserId(app).isEmpty());

        Robolectric.buildIntentService(RegistrationIntentService.class).create().get().onHandleIntent(new Intent());

        final String idUser = PreferenceUtils.getUserId(app);
        StandInServerRule.await(() -> {
            synchronized (standIn.server.api) {
                return standIn.server.api.deviceTokens.containsKey(idUser);
            }
        });
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false));
    }
}
