/*
 * Drives taro's MapsActivity against the server: openMap signs up two users, groups them, starts a
 * mock disaster near them and posts one SOS, as hanako or as taro, before the map opens. Each test
 * taps the SOS sender's place to open the info window, then presses a window button with a raw
 * touch event. The two-argument press walks started intents to the wanted screen and builds it.
 * texts collects every non-empty TextView text in a view tree for the assertions, while the edit
 * test waits on the activity's model and then reads the server's status.
 */
package jp.norvemex.mb.mimamorimap.map;

import static jp.norvemex.mb.mimamorimap.map.MapFixture.send;
import static jp.norvemex.mb.mimamorimap.map.MapFixture.signUp;
import static jp.norvemex.mb.mimamorimap.map.MapFixture.statusOf;
import static jp.norvemex.mb.mimamorimap.map.MapFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.activity.HistoryMapActivity;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.activity.SosMapActivity;
import jp.norvemex.mb.mimamorimap.constants.Constants;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.MemberModel;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;

/**
 * A member's history map and SOS detail map, opened from the member's info window on the map, and
 * my own SOS sent again from the info window's edit button.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndSosMapTest {

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    /**
     * Set by openMap and read by the tests after it returns.
     */
    private InfoStatusModel taro;
    private InfoStatusModel hanako;
    private String family;

    /** taro and hanako in a group, hanako's (or my) SOS shared near a disaster, taro's map open. */
    private MapsActivity openMap(boolean mine) {
        // The tests later tap these exact places: 35.70, 139.70 for hanako and 35.68, 139.76 for
        // taro.
        taro = signUp("taro", 35.68, 139.76);
        hanako = signUp("hanako", 35.70, 139.70);
        family = MapFixture.shareGroup(taro, hanako, "family");
        JsonObject body = new JsonObject();
        body.addProperty("nameDisaster", "earthquake");
        body.addProperty("currentLatitude", 35.69);
        body.addProperty("currentLongitude", 139.72);
        // Posted without a token. The disaster point 35.69, 139.72 lies between the two users.
        send(true, "disaster/startMock", null, body.toString(), null);
        body = new JsonObject();
        body.addProperty("idGroup", family);
        body.addProperty("sosStatus", 1);
        body.addProperty("sosMessage", "help");
        body.addProperty("isShare", 1);
        // mine picks the sender, and both the place and the token below must belong to that same
        // user, since the tests tap that place.
        body.addProperty("currentLatitude", mine ? 35.68 : 35.70);
        body.addProperty("currentLongitude", mine ? 139.76 : 139.70);
        send(true, "send/sos", (mine ? taro : hanako).getToken(), body.toString(), null);
        // Signs in with a status read after the SOS, so the app starts with it already included.
        MapFixture.signIn(statusOf(taro));
        final MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Tests tap pins only after the controller has a current group.
        StandInServerRule.await(() -> activity.getMapsActivityController().getCurrentGroupModel() != null);
        return activity;
    }

    /** Taps the info window's button and answers the screen it opens. */
    private static Activity press(MapsActivity activity, int button, Class<? extends Activity> screen) {
        press(activity, button);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Started intents are queued in order, so intents for other screens are read and dropped
        // until one names the wanted screen.
        while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // Built from the captured intent so the screen gets whatever extras the map put in it.
        Activity started = Robolectric.buildActivity(screen, intent).setup().get();
        // One second of idle lets the new screen's posted work run before the tests read its
        // views.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return started;
    }

    @Test
    public void historyButtonOpensTheMembersPlacesWithTheNewestDated() {
        MapsActivity activity = openMap(false);
        tap(activity, 35.70, 139.70);
        // Read before pressing, so the expected date comes from the same location list the map
        // holds.
        MemberModel member = activity.getMapsActivityController().getMember(hanako.getUserInfo().getIdUser());
        Activity history = press(activity, R.id.view_info_window_button_history, HistoryMapActivity.class);

        List<String> texts = new ArrayList<>();
        texts(history.findViewById(R.id.map), texts);
        // Exactly one non-empty text sits under the map view: the date of location index 0
        // formatted with FORMAT_DATE.
        assertEquals(1, texts.size());
        assertEquals(CommonUtils.dateFormat(member.getUsersLocations().get(0).getCreateAt(), Constants.FORMAT_DATE), texts.get(0));
    }

    @Test
    public void detailButtonOpensTheMembersSosMap() {
        MapsActivity activity = openMap(false);
        tap(activity, 35.70, 139.70);
        Activity sos = press(activity, R.id.view_info_window_button_detail, SosMapActivity.class);

        List<String> texts = new ArrayList<>();
        // Searches the whole window, not just the map, so the name and message are found wherever
        // the screen puts them.
        texts(sos.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("hanako"));
        assertTrue(texts.toString(), texts.contains("help"));
        // the marker's window (MarkerSosAdapter) is on the map
        assertEquals(1, ((ViewGroup) sos.findViewById(R.id.map)).getChildCount());
    }

    @Test
    public void editButtonSendsMySosAgainWithMyPlace() {
        final MapsActivity activity = openMap(true);
        tap(activity, 35.68, 139.76);
        // The touch-only press, because the edit button starts no screen and instead sends the SOS
        // again.
        press(activity, R.id.view_info_window_button_edit);

        // The wait ends once the activity's model holds two safety entries, the first SOS and the
        // resent one.
        StandInServerRule.await(() -> activity.getInfoStatusModel().getUsersSafetys().size() == 2);
        InfoStatusModel sent = statusOf(taro);
        // Entry 0 carries status 1 and message "help", the values of the first SOS.
        assertEquals(1, (int) sent.getUsersSafetys().get(0).getSosStatus());
        assertEquals("help", sent.getUsersSafetys().get(0).getSosMessage());
        // The newest location is at taro's place, 35.68, and the server then holds three locations
        // for him.
        assertEquals(35.68, sent.getUsersLocations().get(0).getLatitude(), 1e-9);
        assertEquals(3, sent.getUsersLocations().size());
    }

    /** A finger on the info window's button: it beats, then does its job. */
    private static void press(MapsActivity activity, int button) {
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, at (1, 1) in the button's own coordinates, with no matching
        // up event.
        activity.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Two seconds of idle let the button's posted work finish, so callers read results right
        // after this returns.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    private static void texts(View view, List<String> texts) {
        // Only texts with at least one character are kept, so empty labels do not count toward
        // sizes such as the single date above.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first, so the texts come out in view-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
