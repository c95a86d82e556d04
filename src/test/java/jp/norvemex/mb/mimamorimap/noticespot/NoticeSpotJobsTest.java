/*
 * Runs the notice-spot screens of a group administrator against the server that StandInServerRule
 * runs. adminGroup signs up an administrator and creates a group, spot registers a spot through
 * RestUtils, and listOf opens NoticeSpotActivity once its adapter holds the expected count. The
 * edit test hands each select screen's result back to the create screen by hand: select peeks at
 * the started intent, and saved consumes it. Buttons of the custom beat view are pressed through
 * tap, which sends a touch-down event instead of performClick.
 */
package jp.norvemex.mb.mimamorimap.noticespot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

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
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.activity.NoticeSpotActivity;
import jp.norvemex.mb.mimamorimap.activity.NoticeSpotCreateActivity;
import jp.norvemex.mb.mimamorimap.activity.NoticeSpotSelectDayActivity;
import jp.norvemex.mb.mimamorimap.activity.NoticeSpotSelectGeoFenceTypeActivity;
import jp.norvemex.mb.mimamorimap.activity.NoticeSpotSelectMemberActivity;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotBinding;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotCreateBinding;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotDecisionTypeEditBinding;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotMemberEditBinding;
import jp.norvemex.mb.mimamorimap.databinding.ActivityNoticeSpotSelectDayBinding;
import jp.norvemex.mb.mimamorimap.databinding.FragmentNoticeSpotCreateBinding;
import jp.norvemex.mb.mimamorimap.fragment.NoticeSpotCreateFragment;
import jp.norvemex.mb.mimamorimap.model.GeoFenceDetailModel;
import jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.GeoFenceUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * An administrator's notice spots: the group's list, editing one through its select screens,
 * deleting one, and the five-spot limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SafetyApplication.class)
public class NoticeSpotJobsTest {

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    /**
     * The application context, used to build intents and as the context for the RestUtils calls
     * and preferences.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void checkActivities() {
        // every screen the app starts must be declared in the manifest
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void listShowsTheGroupsSpots() {
        GroupModel group = adminGroup();
        spot(group, "School");
        spot(group, "Park");

        // listOf returns only after the adapter holds both spots, so the rows asserted next
        // reflect the server's answer.
        NoticeSpotActivity list = listOf(group, 2);

        assertEquals("School", rowText(list, 0));
        assertEquals("Park", rowText(list, 1));
    }

    @Test
    public void aSixthSpotIsRefused() {
        GroupModel group = adminGroup();
        // Five spots are registered before the list opens, so the list starts at the count where
        // creating is refused.
        for (int i = 1; i <= 5; i++) {
            spot(group, "Spot " + i);
        }
        NoticeSpotActivity list = listOf(group, 5);

        // The handler is called with a null view, so it must decide from the list's state alone.
        list.onClickCreateSpot(null);

        // No screen may be started; the refusal shows up only as the dialog's message.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(list.getString(R.string.notice_spot_create_dialog_over_max_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_text_message)).getText().toString());
    }

    @Test
    public void editedSpotComesBackToTheList() {
        GroupModel group = adminGroup();
        spot(group, "School");
        NoticeSpotActivity list = listOf(group, 1);

        // the row opens the spot for editing
        ((ActivityNoticeSpotBinding) list.getViewDataBinding()).list.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.activity_notice_spot_list_btn).performClick();
        // getNext consumes the started intent. It is kept as edit, so the result handed back later
        // is matched to that same request.
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        // The intent carries the group and spot extras that the list put in, so the create screen
        // opens on the existing spot.
        NoticeSpotCreateActivity create = Robolectric.buildActivity(NoticeSpotCreateActivity.class, edit).setup().get();
        ActivityNoticeSpotCreateBinding binding = (ActivityNoticeSpotCreateBinding) create.getViewDataBinding();
        NoticeSpotCreateFragment fragment = (NoticeSpotCreateFragment) create.getSupportFragmentManager()
                .findFragmentById(R.id.informationFrame);
        binding.spotNameEditText.setText("School gate");

        // Sunday off
        fragment.onClickDayOfWeek(null);
        NoticeSpotSelectDayActivity days = select(create, NoticeSpotSelectDayActivity.class);
        ActivityNoticeSpotSelectDayBinding daysBinding = (ActivityNoticeSpotSelectDayBinding) days.getViewDataBinding();
        // The spot was registered with all seven days, so clicking the first row clears one day,
        // leaving the 6 asserted at the end.
        daysBinding.selectDayList.getLayoutManager().findViewByPosition(0).performClick();
        saved(create, days, daysBinding.spotDaySave);
        // arrivals only
        fragment.onClickSelectGeoFenceType(null);
        NoticeSpotSelectGeoFenceTypeActivity type = select(create, NoticeSpotSelectGeoFenceTypeActivity.class);
        ActivityNoticeSpotDecisionTypeEditBinding typeBinding = (ActivityNoticeSpotDecisionTypeEditBinding) type.getViewDataBinding();
        // Checking the "in" radio button leaves decision type 0 alone, where the spot had 0 and 1;
        // this yields the [0] asserted below.
        typeBinding.radioGroup.check(R.id.activity_notice_spot_decision_type_in);
        saved(create, type, typeBinding.saveButton);
        // the watched members kept as they are
        fragment.onClickWatchMemberEdit(null);
        NoticeSpotSelectMemberActivity members = select(create, NoticeSpotSelectMemberActivity.class);
        // The member screen is saved unchanged, yet its result is still handed back, as with the
        // other select screens.
        saved(create, members, ((ActivityNoticeSpotMemberEditBinding) members.getViewDataBinding()).memberSave);
        // from 07:30
        ((FragmentNoticeSpotCreateBinding) DataBindingUtil.getBinding(fragment.getView())).allTimeSwitch.performClick();
        fragment.onClickStartTime(null);
        // The picker dialog is posted to the main looper, so the looper is idled before
        // getLatestDialog can return it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.hour_number_picker)).setValue(7);
        ((NumberPicker) picker.findViewById(R.id.minute_number_picker)).setValue(2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        tap(binding.createButton);
        // The create screen finishes only after the server answers the update, so the test polls
        // for isFinishing.
        StandInServerRule.await(create::isFinishing);
        // Robolectric does not deliver results between separately built activities, so the create
        // screen's result is passed to the list by hand.
        shadowOf(list).receiveResult(edit, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());

        assertEquals("School gate", rowText(list, 0));
        // The result carries the updated spot list; index 0 is the edited spot, since the group
        // has no other.
        GeoFencePlaceModel edited = shadowOf(create).getResultIntent()
                .<GeoFencePlaceModel>getParcelableArrayListExtra("EXTRA_KEY_GEO_FENCE_PLACE_LIST").get(0);
        // The single edit leaves the spot at version 2.
        assertEquals(2, edited.getGeoFenceVersion());
        assertEquals(6, edited.getDetail().getDaysOfWeek().size());
        assertEquals(Arrays.asList(0), edited.getDetail().getDecisionTypes());
        assertEquals("07:30", edited.getDetail().getGeoFenceStartAt());
    }

    @Test
    public void deletedSpotLeavesTheList() {
        GroupModel group = adminGroup();
        Intent intent = new Intent(mContext, NoticeSpotCreateActivity.class);
        intent.putExtra("EXTRA_KEY_GROUP_MODEL", group);
        // The spot passed in is the server's answer, so it carries the id and version the delete
        // request needs.
        intent.putExtra("EXTRA_KEY_GEO_FENCE_PLACE_MODEL", spot(group, "School"));
        NoticeSpotCreateActivity create = Robolectric.buildActivity(NoticeSpotCreateActivity.class, intent).setup().get();

        tap(((ActivityNoticeSpotCreateBinding) create.getViewDataBinding()).deleteButton);
        // Delete asks for confirmation first, and the request is sent only from the dialog's
        // positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_button_positive).performClick();
        StandInServerRule.await(create::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // The only spot was deleted, so the returned list is empty.
        assertTrue(shadowOf(create).getResultIntent().getParcelableArrayListExtra("EXTRA_KEY_GEO_FENCE_PLACE_LIST").isEmpty());
    }

    /** The list screen of the group, once its spots have come. */
    private NoticeSpotActivity listOf(GroupModel group, int spots) {
        Intent intent = new Intent(mContext, NoticeSpotActivity.class);
        intent.putExtra("EXTRA_KEY_GROUP_MODEL", group);
        NoticeSpotActivity list = Robolectric.buildActivity(NoticeSpotActivity.class, intent).setup().get();
        ActivityNoticeSpotBinding binding = (ActivityNoticeSpotBinding) list.getViewDataBinding();
        // The adapter is filled when the list request answers, so this waits until it holds
        // exactly the given number of rows.
        StandInServerRule.await(() -> binding.list.getAdapter().getItemCount() == spots);
        return list;
    }

    private static String rowText(NoticeSpotActivity list, int position) {
        ActivityNoticeSpotBinding binding = (ActivityNoticeSpotBinding) list.getViewDataBinding();
        // The one-second idle lets the RecyclerView lay out its rows; findViewByPosition answers
        // null for a row that is not laid out, and the next line would then throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = binding.list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.view_menu_item_title)).getText().toString();
    }

    /** The select screen the create screen started last. */
    private static <T extends Activity> T select(Activity create, Class<T> type) {
        // peek leaves the intent in place, so saved can later consume it with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(create).peekNextStartedActivityForResult().intent;
        // Fails fast if the create screen started a different screen than the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** Saves the select screen and hands its result back to the create screen. */
    private static void saved(Activity create, Activity select, View saveButton) {
        tap(saveButton);
        // The select screen must have set RESULT_OK when saving; its result intent is then given
        // to the create screen.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The request intent is consumed here, so the next select call sees the next screen
        // started.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }

    private static void tap(View beatButton) {
        // The clickable view sits inside the beat button layout under this fixed id.
        View view = beatButton.findViewById(R.id.view_beat_button_button);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent; the one-second idle then runs whatever the button posts to the
        // main looper after the press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A spot watching and notifying the administrator, registered on the server. */
    private GeoFencePlaceModel spot(GroupModel group, String name) {
        // A spot with a 200 m radius at the same point each time, so several spots differ only by
        // name.
        GeoFencePlaceModel place = new GeoFencePlaceModel(name, 200, new LatLng(35.68, 139.76));
        place.setIdGroup(group.getIdGroup());
        GeoFenceDetailModel detail = new GeoFenceDetailModel();
        // Both decision types on every day from 00:00 to 00:00, with every group member both
        // watched and notified; the edit test counts its changes from these values.
        detail.setDecisionTypes(new ArrayList<>(Arrays.asList(0, 1)));
        detail.setDaysOfWeek(new ArrayList<>(Arrays.asList("SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY")));
        detail.setGeoFenceStartAt("00:00");
        detail.setGeoFenceEndAt("00:00");
        detail.setTargetUserList(GeoFenceUtils.getMemberIdList(group.getUsersList()));
        detail.setNotificationUserList(GeoFenceUtils.getMemberIdList(group.getUsersList()));
        place.setDetail(detail);
        AtomicReference<String> answer = new AtomicReference<>();
        // The callback stores the body on success and throws on failure, so answer stays null
        // until the server answers successfully.
        RestUtils.postGeofenceRegister(mContext, place, callback(answer));
        StandInServerRule.await(() -> answer.get() != null);
        // The server's answer is parsed rather than returning place, so the caller gets the id the
        // server gave.
        return new Gson().fromJson(answer.get(), GeoFencePlaceModel.class);
    }

    /** Signs up an administrator and makes a group on the stand-in server. */
    private GroupModel adminGroup() {
        // The administrator flag, name and icon are stored in preferences before the sign-up
        // request is sent.
        PreferenceUtils.setIsAdministrator(mContext, true);
        PreferenceUtils.setUserName(mContext, "Taro");
        PreferenceUtils.setUserIconType(mContext, "1");
        AtomicReference<String> answer = new AtomicReference<>();
        RestUtils.postRegistrationAccount(mContext, callback(answer), null);
        StandInServerRule.await(() -> answer.get() != null);
        InfoStatusModel self = new Gson().fromJson(answer.get(), InfoStatusModel.class);
        // Token and user id are stored so that the following RestUtils calls, and the screens
        // under test, act as this administrator.
        PreferenceUtils.setToken(mContext, self.getToken());
        PreferenceUtils.setUserId(mContext, self.getUserInfo().getIdUser());
        // The slot is cleared so that the next await waits for the group answer and not the
        // sign-up answer still held.
        answer.set(null);
        RestUtils.postCreateGroup(mContext, "Family", callback(answer));
        StandInServerRule.await(() -> answer.get() != null);
        // The group-creation answer is a full status; its first group is the one just created,
        // since the new account had none before.
        return new Gson().fromJson(answer.get(), InfoStatusModel.class).getGroupList().get(0);
    }

    private static AsyncOkHttpClient.Callback callback(AtomicReference<String> answer) {
        return new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String json) {
                answer.set(json);
            }

            @Override
            public void onFailure(Response response, ResponseModel model, Throwable throwable) {
                // The server's message is used when a response model exists; otherwise the
                // throwable's string is used.
                throw new AssertionError(model == null ? String.valueOf(throwable) : model.getMessage());
            }
        };
    }
}
