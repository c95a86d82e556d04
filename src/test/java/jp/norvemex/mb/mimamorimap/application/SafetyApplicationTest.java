/*
 * Checks that a notice spot written through GeoFencePlaceDao after the application has started is
 * read back by its fence id with its name, radius and decision types intact.
 */
package jp.norvemex.mb.mimamorimap.application;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import jp.norvemex.mb.mimamorimap.model.GeoFenceDetailModel;
import jp.norvemex.mb.mimamorimap.model.GeoFencePlaceModel;
import jp.norvemex.mb.mimamorimap.model.dao.GeoFencePlaceDao;

@RunWith(RobolectricTestRunner.class)
@Config(application = SafetyApplication.class)
public class SafetyApplicationTest {

    @Test
    public void noticeSpotStoredAfterStartIsReadBack() {
        // onCreate set the default Realm; the DAO opens it without any further setup
        GeoFenceDetailModel detail = new GeoFenceDetailModel();
        // Wrapped in an ArrayList so the setter gets a list of its own rather than the fixed-size
        // Arrays.asList view.
        detail.setDecisionTypes(new ArrayList<>(Arrays.asList(0, 1)));
        GeoFencePlaceModel place = new GeoFencePlaceModel("group1", "fence1", "c", "u", "home", "family",
                35.68, 139.76, 200L, 3, detail);
        GeoFencePlaceDao dao = new GeoFencePlaceDao();
        dao.create(Collections.singletonList(place), true);

        GeoFencePlaceModel stored = dao.findByGeoFenceId("fence1");
        assertEquals("home", stored.getNameGeoFence());
        assertEquals(200L, stored.getRadius());
        // List equality compares elements in order, so the decision types must come back as 0 and
        // then 1.
        assertEquals(Arrays.asList(0, 1), stored.getDetail().getDecisionTypes());
    }
}
