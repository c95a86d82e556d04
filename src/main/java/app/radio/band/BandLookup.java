/*
 * Finds the band entry whose channel range contains a given channel number. A single match is
 * returned directly. With several matches the first one listed wins, except when bands 77 and 78
 * both cover the number; then a network code of "44010" picks 78 and any other code picks 77. No
 * match gives null.
 */
package app.radio.band;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class BandLookup
{
    /**
     * Table order decides ties between overlapping ranges, so reordering changes results. For
     * example, 151600 matches bands 28 and 14, and 28 is returned because it is listed first.
     */
    public final BandEntry[] entries = { new BandEntry(123400, 130400, "600", 71), new BandEntry(143400, 145600, "700", 29), new BandEntry(145800, 149200, "700", 12), new BandEntry(151600, 160600, "700", 28), new BandEntry(151600, 153600, "700", 14), new BandEntry(171800, 178800, "850", 26), new BandEntry(172000, 175000, "800", 18), new BandEntry(173800, 178800, "850", 5), new BandEntry(185000, 192000, "900", 8), new BandEntry(285400, 286400, "1500", 51), new BandEntry(285400, 286400, "1500", 76), new BandEntry(285400, 286400, "1500", 93), new BandEntry(285400, 286400, "1500", 91), new BandEntry(286400, 303400, "1500", 50), new BandEntry(286400, 303400, "1500", 75), new BandEntry(286400, 303400, "1500", 92), new BandEntry(286400, 303400, "1500", 94), new BandEntry(295000, 303600, "1500", 74), new BandEntry(361000, 376000, "1800", 3), new BandEntry(376000, 384000, "1900", 39), new BandEntry(386000, 398000, "1900", 2), new BandEntry(386000, 399000, "1900", 25), new BandEntry(399000, 404000, "2000", 70), new BandEntry(402000, 405000, "2000", 34), new BandEntry(422000, 440000, "2100", 66), new BandEntry(422000, 434000, "2100", 1), new BandEntry(422000, 440000, "2100", 65), new BandEntry(460000, 480000, "2300", 40), new BandEntry(470000, 472000, "2300", 30), new BandEntry(496700, 499000, "2500", 53), new BandEntry(499200, 537999, "2600", 41), new BandEntry(499200, 538000, "2600", 90), new BandEntry(514000, 524000, "2600", 38), new BandEntry(524000, 538000, "2600", 7), new BandEntry(620000, 680000, "3700", 77), new BandEntry(620000, 653333, "3500", 78), new BandEntry(636667, 646666, "3600", 48), new BandEntry(693334, 733333, "4500", 79), new BandEntry(2054166, 2104165, "28000", 257) };

    public BandEntry findEntry(int i, String str, int[] iArr) {
        ArrayList arrayList = new ArrayList();
        boolean equals;
        for (BandEntry entry : this.entries) {
            // Both ends are inclusive, so 143400 and 145600 each match band 29.
            if (entry.startChannel <= i && entry.endChannel >= i) {
                arrayList.add(entry);
            }
        }
        if (arrayList.size() == 1) {
            return (BandEntry) arrayList.get(0);
        }
        if (arrayList.size() > 1) {
            BandEntry bandEntry = null;
            BandEntry bandEntry2 = null;
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                BandEntry bandEntry3 = (BandEntry) it.next();
                // Keeps the last entries numbered 77 and 78. Each appears once in this table, and
                // both cover 620000 to 653333.
                if (bandEntry3.channel == 77) {
                    bandEntry2 = bandEntry3;
                }
                if (bandEntry3.channel == 78) {
                    bandEntry = bandEntry3;
                }
            }
            // Any other overlap falls back to list order. For example, 285400 matches bands 51,
            // 76, 93 and 91, and 51 is returned.
            if (bandEntry2 == null || bandEntry == null) {
                return (BandEntry) arrayList.get(0);
            }
            // Overlapping 77/78 ranges: network 44010 gets 78, everyone else 77
            if (TextUtils.isEmpty(str)) {
                // A null or empty code counts as not "44010", so band 77 is chosen; 640000 with no
                // code gives 77.
                equals = false;
            } else {
                equals = "44010".equals(str);
            }
            return equals ? bandEntry : bandEntry2;
        }
        // Reached only when no range contains the channel. For example, 140000 lies between 130400
        // and 143400.
        return null;
    }
}
