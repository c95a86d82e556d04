/*
 * Tests WelcomeActivity's launch checks by building the activity without creating it, injecting a
 * fresh ProgressStatus and DialogManager by reflection, and starting the check through
 * onActivityResult with request code 9000 and RESULT_OK. Before each run, a test sets the rule's
 * server fields (required and current app codes, maintenance texts) or the stored preferences. It
 * then reads either the dialog the check leaves up or the next activity it starts. Preferences
 * persist across runs inside one test, so each step builds on what the previous run stored, such
 * as the tutorial flag or the token.
 */
package jp.norvemex.mb.mimamorimap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.constants.Enums;
import jp.norvemex.mb.mimamorimap.manager.DialogManager;
import jp.norvemex.mb.mimamorimap.manager.SSOManager;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;
import jp.norvemex.mb.mimamorimap.model.binding.ProgressStatus;
import jp.norvemex.mb.mimamorimap.model.rest.ResponseModel;
import jp.norvemex.mb.mimamorimap.network.AsyncOkHttpClient;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;
import jp.norvemex.mb.mimamorimap.utils.RestUtils;

/**
 * The launch checks past the service-end check: WelcomeActivity.onCreate always takes the
 * end-of-service branch, so the screen is built without it, given the progress status and dialog
 * manager that the other branch sets, and the check is run again as it is after Play services
 * are restored (onActivityResult).
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeCheckTest {

    /**
     * The rule's server answers the app's requests; tests change its api fields before a run to
     * pick the branch the check takes.
     */
    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    /**
     * Reassigned by every runCheck, so strings and preferences read after a run go through the
     * latest activity.
     */
    private WelcomeActivity welcome;

    /**
     * Returns the next started intent, or null when the check stopped on a dialog. The latest
     * dialog is captured first, so the wait can tell a new dialog from one left by an earlier run.
     * The wait ends once the activity finishes or another dialog is latest.
     */
    private Intent runCheck() {
        welcome = Robolectric.buildActivity(WelcomeActivity.class).get();
        // onCreate is never run on this activity, so the fields the other branch would have set
        // are put in directly before the check.
        ReflectionHelpers.setField(welcome, "mProgressStatus", new ProgressStatus());
        ReflectionHelpers.setField(welcome, "mDialogManager", new DialogManager(welcome));
        Dialog shown = ShadowDialog.getLatestDialog();
        welcome.onActivityResult(9000, Activity.RESULT_OK, null);
        StandInServerRule.await(() -> welcome.isFinishing() || ShadowDialog.getLatestDialog() != shown);
        // Robolectric's getNextStartedActivity answers null when nothing was started, which the
        // version checks assert.
        return shadowOf(welcome).getNextStartedActivity();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_text_message)).getText().toString();
    }

    @Test
    public void maintenanceAnswersStopTheStart() {
        // With the required code at 46 the check stops on the forced-update dialog and starts
        // nothing.
        standIn.server.api.minRequiredAppCode = 46;
        assertNull(runCheck());
        assertEquals(welcome.getString(R.string.dialog_message_forcing_version_up), dialogMessage());

        standIn.server.api.minRequiredAppCode = 45;
        standIn.server.api.nowAppCode = 46;
        assertNull(runCheck());
        assertEquals(welcome.getString(R.string.dialog_message_version_up), dialogMessage());
        // Showing the recommendation stores the current code 46 as the confirmed version.
        assertEquals(46, PreferenceUtils.getConfirmVersionCode(welcome));

        // The recommendation is shown once; the maintenance notice comes next.
        standIn.server.api.maintenanceTexts.add("Down until noon");
        // With the same codes plus one maintenance text, the run now starts MaintenanceActivity
        // and passes the text in its extra.
        Intent next = runCheck();
        assertEquals(MaintenanceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Down until noon", next.getStringExtra("INTENT_KEY_MAINTENANCE_TEXT"));
    }

    @Test
    public void tokenCheckLeadsToTutorialTermsOrMap() {
        // A new process: SSOManager sets its client up again for this application.
        ReflectionHelpers.setStaticField(SSOManager.class, "sso", null);
        // With no token and the tutorial flag unset, the check leads to the tutorial.
        assertEquals(TutorialActivity.class.getName(), runCheck().getComponent().getClassName());

        PreferenceUtils.setIsTutorial(welcome, true);
        // Once the tutorial is marked done, the check leads to the terms and leaves the login step
        // at NONE.
        assertEquals(TermsActivity.class.getName(), runCheck().getComponent().getClassName());
        assertEquals(Enums.LoginStep.NONE, PreferenceUtils.getCurrentSSOProcessEnum(welcome));

        // A token the server does not know fails info/status: back to the terms.
        PreferenceUtils.setToken(welcome, "unknown");
        assertEquals(TermsActivity.class.getName(), runCheck().getComponent().getClassName());

        // A signed-up account's token reaches the map.
        PreferenceUtils.setUserName(welcome, "Taro");
        PreferenceUtils.setUserIconType(welcome, "1");
        PreferenceUtils.setOtherLoginPass(welcome, "pass1234");
        // The sign-up call below runs with the name, icon and password set just above and an empty
        // token in place of the unknown one.
        PreferenceUtils.setToken(welcome, "");
        // A one-element array lets the anonymous callback hand the response body out; the wait
        // below polls it until it is non-null.
        String[] signUp = new String[1];
        RestUtils.postRegistrationAccountWithOther(welcome, new AsyncOkHttpClient.Callback() {
            @Override
            public void onSuccess(Response response, String content) {
                signUp[0] = content;
            }

            @Override
            public void onFailure(Response response, ResponseModel responseModel, Throwable t) {
            }
        }, null);
        StandInServerRule.await(() -> signUp[0] != null);
        // The sign-up answer parses as an InfoStatusModel, and its token is stored for the next
        // check.
        PreferenceUtils.setToken(welcome, new Gson().fromJson(signUp[0], InfoStatusModel.class).getToken());
        PreferenceUtils.setDoneFirstLocationPermissionSetting(welcome, true);
        assertEquals(MapsActivity.class.getName(), runCheck().getComponent().getClassName());
    }

    @Test
    public void aDialogWithoutAColorResourceIsShown() {
        // Built but not created, which is enough for DialogManager to show a dialog.
        welcome = Robolectric.buildActivity(WelcomeActivity.class).get();
        // The (Integer) cast picks the showDialog overload whose last parameter is an Integer,
        // passing null as the color.
        new DialogManager(welcome).showDialog("Info", "No color given", true, R.string.dialog_button_ok, null, (Integer) null);
        assertEquals("No color given", dialogMessage());
    }
}
