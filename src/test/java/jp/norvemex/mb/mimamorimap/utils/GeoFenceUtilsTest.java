/*
 * Checks GeoFenceUtils in both directions between Enums.DecisionType and the list of integers sent
 * to the server: IN becomes [0], INOUT becomes [0, 1], and [1] reads back as OUT.
 */
package jp.norvemex.mb.mimamorimap.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import jp.norvemex.mb.mimamorimap.constants.Enums;

@RunWith(RobolectricTestRunner.class)
public class GeoFenceUtilsTest {

    @Test
    public void decisionTypesMapToTheServerValuesAndBack() {
        assertEquals(Arrays.asList(0), GeoFenceUtils.getDecisionListFromType(Enums.DecisionType.IN));
        assertEquals(Arrays.asList(0, 1), GeoFenceUtils.getDecisionListFromType(Enums.DecisionType.INOUT));
        assertEquals(Enums.DecisionType.OUT, GeoFenceUtils.getDecisionType(new ArrayList<>(Arrays.asList(1))));
        // an empty or unknown list counts as both
        assertEquals(Enums.DecisionType.INOUT, GeoFenceUtils.getDecisionType(new ArrayList<Integer>()));
        // 7 is neither 0 nor 1, so the list falls back to INOUT.
        assertEquals(Enums.DecisionType.INOUT, GeoFenceUtils.getDecisionType(new ArrayList<>(Arrays.asList(7))));
    }
}
