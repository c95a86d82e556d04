/*
 * Puts a self user into the application's info status and opens the map screen. It captures the
 * GoogleMap through getMapAsync, switches the controller to a two-member group and taps the second
 * member in the strip. The camera target must then equal that member's stored location.
 */
package jp.norvemex.mb.mimamorimap.manager.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.StandInServerRule;
import jp.norvemex.mb.mimamorimap.activity.MapsActivity;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;
import jp.norvemex.mb.mimamorimap.model.GroupModel;
import jp.norvemex.mb.mimamorimap.model.InfoStatusModel;

@RunWith(RobolectricTestRunner.class)
@Config(application = SafetyApplication.class)
public class GoogleMapControllerTest {

    /**
     * This JSON is used both as the signed-in user and as the group's first member, so the tapped
     * child at index 1 is the other member.
     */
    private static final String SELF = "{\"idUser\":\"u1\",\"nameUser\":\"me\",\"iconUser\":\"1\","
            + "\"usersLocations\":[{\"latitude\":35.0,\"longitude\":139.0}]}";

    @Rule
    public StandInServerRule standIn = new StandInServerRule();

    @Test
    public void tappingAMemberInTheStripMovesTheMapToTheirPin() {
        ((SafetyApplication) RuntimeEnvironment.getApplication()).setInfoStatus(
                new Gson().fromJson("{\"userInfo\":" + SELF + ",\"groupList\":[]}", InfoStatusModel.class));
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // A one-element array lets the lambda store the map it is handed.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map[0] = googleMap);
        // Idling delivers the getMapAsync callback; map[0] stays null until then.
        shadowOf(Looper.getMainLooper()).idle();

        // the group's locations as the server answers them
        activity.getMapsActivityController().changeGroup(new Gson().fromJson("{\"idGroup\":\"g1\",\"nameGroup\":\"family\","
                + "\"usersList\":[" + SELF + ",{\"idUser\":\"u2\",\"nameUser\":\"kid\",\"iconUser\":\"2\","
                + "\"usersLocations\":[{\"latitude\":34.0,\"longitude\":135.0}]}]}", GroupModel.class));
        RecyclerView strip = activity.findViewById(R.id.maps_recycler_view);
        // Measured and laid out by hand at 1000 by 200 so the adapter binds children and
        // getChildAt(1) is not null.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 200);
        strip.getChildAt(1).performClick();
        // The target must equal the second member's 34.0, 135.0, with both coordinates compared
        // exactly.
        assertEquals(new LatLng(34.0, 135.0), map[0].getCameraPosition().target);
    }
}
