package app.radio;

import android.telephony.ServiceState;

import java.util.Locale;

/**
 * Reads the NR fields from the upper-cased text of a ServiceState.
 */
public class NrStateParser {
    public final String text;

    public NrStateParser(ServiceState serviceState) {
        // Upper-casing with Locale.US keeps matching independent of the device locale. A null
        // state gives no fields at all.
        text = serviceState == null ? "" : serviceState.toString().toUpperCase(Locale.US);
    }

    public Integer nrAllocatedFlag() {
        return flag("ISNRAVAILABLE=");
    }

    public Integer endcAvailableFlag() {
        return flag("ISENDCAVAILABLE=");
    }

    public Integer dcnrRestrictedFlag() {
        return flag("ISDCNRRESTRICTED=");
    }

    /**
     * 1 for TRUE, 0 for FALSE, null when the field is absent.
     */
    private Integer flag(String name) {
        int index = text.indexOf(name);
        if (index < 0) {
            return null;
        }
        // Only the first occurrence of the name is read. Any value other than TRUE reads as 0.
        return text.startsWith("TRUE", index + name.length()) ? 1 : 0;
    }
}
