package jp.norvemex.mb.mimamorimap.map;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Response;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * Users on the stand-in server for the map tests, made through the app's own REST client, and the
 * app signed in as one of them (the state MapsActivity finds past the date check).
 */
final class MapFixture {

    static final Gson GSON = new Gson();

    private MapFixture() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sends a request as the holder of token and waits for the answer's body (null on failure). */
    static String send(boolean post, String path, String token, String json, HashMap<String, String> query) {
        final AtomicReference<String> answer = new AtomicReference<>();
        // done is set by either callback, but answer only on success. A null return therefore
        // means the request failed.
        final boolean[] done = {false};
        AsyncOkHttpClient.Callback callback = new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String body) {
                answer.set(body);
                done[0] = true;
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable t) {
                done[0] = true;
            }
        };
        if (post) {
            RestUtils.post(app(), RestUtils.BASE_URL + path, token, json, callback);
        } else {
            RestUtils.get(app(), RestUtils.BASE_URL + path, token, query, callback);
        }
        // Blocks until one of the callbacks has run, so callers always get a finished answer.
        StandInServerRule.await(() -> done[0]);
        return answer.get();
    }

    static InfoStatusModel status(String json) {
        return GSON.fromJson(json, InfoStatusModel.class);
    }

    /** A new user sharing their location, at the place given as latitude, longitude (if any). */
    static InfoStatusModel signUp(String name, double... place) {
        JsonObject body = new JsonObject();
        body.addProperty("nameUser", name);
        body.addProperty("iconUser", "1");
        body.addProperty("pw", "pass1234");
        body.addProperty("isShareLocationToGroup", 1);
        // The place is used only when exactly two values are given. Any other count signs up
        // without a location.
        if (place.length == 2) {
            body.addProperty("currentLatitude", place[0]);
            body.addProperty("currentLongitude", place[1]);
        }
        return status(send(true, "account/signup/pw", null, body.toString(), null));
    }

    /** The admin's new group, which the member has joined; answers its id. */
    static String shareGroup(InfoStatusModel admin, InfoStatusModel member, String name) {
        JsonObject body = new JsonObject();
        body.addProperty("nameGroup", name);
        InfoStatusModel created = status(send(true, "group/register", admin.getToken(), body.toString(), null));
        // The register answer lists all of the admin's groups, and the new one is taken as the
        // last.
        String idGroup = created.getGroupList().get(created.getGroupList().size() - 1).getIdGroup();
        body = new JsonObject();
        body.addProperty("idGroup", idGroup);
        body.addProperty("inviteIdUser", member.getUserInfo().getInviteIdUser());
        send(true, "group/invite/send", admin.getToken(), body.toString(), null);
        // The accept request reuses the body with only idGroup left, sent as the member.
        body.remove("inviteIdUser");
        send(true, "group/invite/accept", member.getToken(), body.toString(), null);
        return idGroup;
    }

    /** The user's info status as the server answers it now. */
    static InfoStatusModel statusOf(InfoStatusModel user) {
        // A GET with an empty query map, holding no parameters.
        return status(send(false, "info/status", user.getToken(), null, new HashMap<String, String>()));
    }

    /** The map stand-in on the activity's map fragment. */
    static GoogleMap googleMap(MapsActivity activity) {
        final GoogleMap[] map = {null};
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map[0] = googleMap);
        // getMapAsync delivers the map through its callback, so this waits until it has come.
        StandInServerRule.await(() -> map[0] != null);
        return map[0];
    }

    /** A finger tap on the map just above the place (where a pin there stands). */
    static void tap(MapsActivity activity, double latitude, double longitude) {
        Point point = googleMap(activity).getProjection().toScreenLocation(new LatLng(latitude, longitude));
        View view = activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        long now = SystemClock.uptimeMillis();
        // The tap lands 10 px above the projected point, where a pin standing on that place is
        // drawn. DOWN and UP at the same instant make a tap, not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y - 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.x, point.y - 10, 0));
    }

    /** The app signed in as the user of this info status, every permission screen passed. */
    static void signIn(InfoStatusModel status) {
        ((SafetyApplication) app()).setInfoStatus(status);
        PreferenceUtils.setToken(app(), status.getToken());
        PreferenceUtils.setUserId(app(), status.getUserInfo().getIdUser());
        // Every permission is granted and every first-run flag set, so MapsActivity goes straight
        // to the map. MapPermissionScreensTest clears these flags again to walk the screens.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.SCHEDULE_EXACT_ALARM);
        PreferenceUtils.setDoneFirstLocationPermissionSetting(app(), true);
        PreferenceUtils.setDoneFirstBatteryRestrictedSetting(app(), true);
        PreferenceUtils.setDoneFirstNotificationPermission(app(), true);
        PreferenceUtils.setDoneFirstAlarmReminderPermission(app(), true);
        PreferenceUtils.setIsMemberTutorial(app(), true);
        PreferenceUtils.setIsGuidanceConfirm(app(), true);
        PreferenceUtils.setIsMenuGuide(app(), true);
    }
}
