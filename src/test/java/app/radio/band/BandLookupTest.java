package app.radio.band;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * findEntry maps a channel number to a band entry whose channel field is the band number, as 78
 * for n78.
 */
@RunWith(RobolectricTestRunner.class)
public class BandLookupTest {

    @Test
    public void overlappingNrRangesPickByNetwork() {
        BandLookup lookup = new BandLookup();
        // 640000 lies in both n77 and n78: the 44010 network gets n78, everyone else n77
        assertEquals(78, lookup.findEntry(640000, "44010", null).channel);
        assertEquals(77, lookup.findEntry(640000, "44020", null).channel);
        assertEquals(77, lookup.findEntry(640000, null, null).channel);
        // other overlaps keep array order; a single match is returned as it is
        assertEquals(28, lookup.findEntry(151600, "44010", null).channel);
        assertEquals(3, lookup.findEntry(370000, "44010", null).channel);
        // A number in no range gives null, not a nearest band.
        assertNull(lookup.findEntry(1, "44010", null));
    }
}
