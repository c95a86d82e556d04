/*
 * Runs the notice-spot screens against the server StandInServerRule provides. adminGroup first
 * registers an account and then a group through RestUtils; each call is made synchronous by
 * storing its JSON in an AtomicReference and awaiting it. The create test builds the list and
 * create activities from intents. It answers the map-select and member-select screens in place
 * with receiveResult and presses the create button with a raw touch. The create screen's result
 * intent is then handed back to the list. The second test checks that with no chosen area the
 * screen neither finishes nor shows its map.
 */
package jp.norvemex.mb.mimamorimap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotBinding;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotCreateBinding;
import jp.norvemex.mb.mimamorimap.fragment.NoticeSpotCreateFragment;
import jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * An administrator creates a notice spot from the list's create button: area, name and members
 * are chosen, the spot is registered with the server and shows in the list. Started activities are
 * checked against the manifest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SafetyApplication.class)
public class NoticeSpotCreateActivityTest {

    /**
     * JUnit applies the rule around each test, so adminGroup's REST calls and every await below
     * run while it is active.
     */
    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Before
    public void checkActivities() {
        // every screen the app starts must be declared in the manifest
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void adminCreatesASpot() {
        // Called first, because the administrator flag, profile and token it stores in preferences
        // are what the screens below run under.
        GroupModel group = adminGroup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeSpotActivity.class);
        intent.putExtra("EXTRA_KEY_GROUP_MODEL", group);
        NoticeSpotActivity list = Robolectric.buildActivity(NoticeSpotActivity.class, intent).setup().get();
        ActivityNoticeSpotBinding listBinding = (ActivityNoticeSpotBinding) list.getViewDataBinding();
        // Waits until the latest dialog the list opened on start is no longer showing. This needs
        // a dialog to have been shown, because getLatestDialog is otherwise null.
        StandInServerRule.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        // the list's create button opens the create screen
        listBinding.createButton.performClick();
        // The create screen is started for a result. Its intent is used both to build the activity
        // and later to route the result back to the list.
        Intent create = shadowOf(list).getNextStartedActivityForResult().intent;
        NoticeSpotCreateActivity activity = Robolectric.buildActivity(NoticeSpotCreateActivity.class, create).setup().get();
        ActivityNoticeSpotCreateBinding binding = (ActivityNoticeSpotCreateBinding) activity.getViewDataBinding();

        // area from the map screen
        activity.onClickMapSelect(null);
        Intent area = new Intent();
        area.putExtra(NoticeSpotMapSelectActivity.EXTRA_MAP_POSITION, new LatLng(35.68, 139.76));
        // The range is passed as a long, and 600 comes back as the spot's radius in the assertions
        // below.
        area.putExtra(NoticeSpotMapSelectActivity.EXTRA_MAP_RANGE, 600L);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, area);
        binding.spotNameEditText.setText("School");

        // watched and notified member: the administrator
        NoticeSpotCreateFragment fragment = (NoticeSpotCreateFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.informationFrame);
        // One member-list intent answers both the watch and the notice selection. Its contents are
        // the group's users as the server returned them.
        Intent members = new Intent();
        // Copied into an ArrayList because putParcelableArrayListExtra takes that type.
        members.putParcelableArrayListExtra("EXTRA_KEY_MEMBER_LIST", new ArrayList<>(group.getUsersList()));
        fragment.onClickWatchMemberEdit(null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, members);
        fragment.onClickNoticeMemberEdit(null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, members);

        // The create button is a compound view, so the touch goes to its inner button found by id.
        tap(binding.createButton.findViewById(R.id.view_beat_button_button));
        StandInServerRule.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<GeoFencePlaceModel> spots = shadowOf(activity).getResultIntent()
                .getParcelableArrayListExtra("EXTRA_KEY_GEO_FENCE_PLACE_LIST");
        assertEquals(1, spots.size());
        assertEquals("School", spots.get(0).getNameGeoFence());
        assertEquals(600L, spots.get(0).getRadius());
        // No time or days were chosen, so these are the defaults the spot is saved with: a start
        // of 00:00 and all 7 days of the week.
        assertEquals("00:00", spots.get(0).getDetail().getGeoFenceStartAt());
        assertEquals(7, spots.get(0).getDetail().getDaysOfWeek().size());

        // the saved spot shows in the list
        shadowOf(list).receiveResult(create, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // Advancing the main looper one second lets the list update and lay out its rows before
        // row 0 is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = listBinding.list.getLayoutManager().findViewByPosition(0);
        assertEquals("School", ((TextView) row.findViewById(R.id.view_menu_item_title)).getText().toString());
    }

    @Test
    public void spotWithoutAreaIsNotSent() {
        // Started directly with only the group extra, without going through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeSpotCreateActivity.class);
        intent.putExtra("EXTRA_KEY_GROUP_MODEL", adminGroup());
        NoticeSpotCreateActivity activity = Robolectric.buildActivity(NoticeSpotCreateActivity.class, intent).setup().get();
        ActivityNoticeSpotCreateBinding binding = (ActivityNoticeSpotCreateBinding) activity.getViewDataBinding();
        binding.spotNameEditText.setText("School");

        tap(binding.createButton.findViewById(R.id.view_beat_button_button));
        // Idles long enough for any request the button might have started to finish the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // no area chosen: the map stays hidden and nothing is sent
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, binding.mapFrame.getVisibility());
    }

    /**
     * Sends a single ACTION_DOWN at (1, 1) with equal down and event times, then advances the main
     * looper one second so delayed handlers run. No ACTION_UP follows, so only handling that acts
     * on the down is triggered.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Signs up an administrator and makes a group on the stand-in server. */
    private static GroupModel adminGroup() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.setIsAdministrator(context, true);
        PreferenceUtils.setUserName(context, "Taro");
        PreferenceUtils.setUserIconType(context, "1");
        // Carries the callback's JSON to the waiting test; null means no answer has arrived yet.
        AtomicReference<String> answer = new AtomicReference<>();
        RestUtils.postRegistrationAccount(context, callback(answer), null);
        StandInServerRule.await(() -> answer.get() != null);
        // The token from the registration answer is stored so the group request is sent as this
        // account.
        PreferenceUtils.setToken(context, new Gson().fromJson(answer.get(), InfoStatusModel.class).getToken());
        // Cleared before the second call, so the next await waits for the group answer rather than
        // returning on the registration answer.
        answer.set(null);
        RestUtils.postCreateGroup(context, "Family", callback(answer));
        StandInServerRule.await(() -> answer.get() != null);
        // Returns index 0 of the answer's group list, the only group this new account has created.
        return new Gson().fromJson(answer.get(), InfoStatusModel.class).getGroupList().get(0);
    }

    /**
     * Adapts the async client for the test. Success stores the response body. Failure throws an
     * AssertionError carrying the server's message, or the throwable's text when no model was
     * parsed.
     */
    private static AsyncOkHttpClient.Callback callback(AtomicReference<String> answer) {
        return new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String json) {
                answer.set(json);
            }

            @Override
            public void onFailure(Response response, ResponseModel model, Throwable throwable) {
                throw new AssertionError(model == null ? String.valueOf(throwable) : model.getMessage());
            }
        };
    }
}
