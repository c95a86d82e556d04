/*
 * Indexes DetailParameter records by the combination of network type, mode and retry type, and
 * answers lookups for one combination. buildIndex, run by the constructor, must run before find.
 * An item whose key repeats replaces the earlier one, and a null collection leaves both maps
 * empty, so every find then returns null.
 */
package speed.parameter;

import speed.parameter.detail.DetailParameter;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ParamLookup {
    public HashMap<String, DetailParameter> paramsByKey;
    public Set<Integer> networkTypes;

    public final void buildIndex(Collection<DetailParameter> params) {
        paramsByKey = new HashMap<>();
        networkTypes = new HashSet<>();
        if (params == null) {
            return;
        }
        for (DetailParameter item : params) {
            networkTypes.add(item.networkType);
            String key = String.format("networkType:%d-mode:%d-retryType:%d", item.networkType, item.mode, item.retryType);
            paramsByKey.put(key, item);
        }
    }

    public ParamLookup(Collection<DetailParameter> param) {
        buildIndex(param);
    }

    public DetailParameter find(int networkType, int mode, int retryType) {
        int nt = networkType;
        // unknown network types fall back to the parameters of type 9
        if (!networkTypes.contains(nt)) {
            nt = 9;
        }
        // This format must stay identical to the one in buildIndex, or no lookup will match.
        String key = String.format("networkType:%d-mode:%d-retryType:%d", nt, mode, retryType);
        return paramsByKey.get(key);
    }
}
