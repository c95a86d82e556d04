/*
 * Base for the Realm DAOs: hands out a Realm from RealmUtils and closes it afterwards, logging
 * either way.
 */
package jp.norvemex.mb.mimamorimap.model.dao;

import io.realm.Realm;

import jp.norvemex.mb.mimamorimap.utils.DebugUtils;
import jp.norvemex.mb.mimamorimap.utils.RealmUtils;

public class BaseDao {
    protected Realm getDBInstance() {
        return RealmUtils.getInstance();
    }

    /**
     * Accepts null, so a finally block can call it even when getting the Realm failed.
     */
    protected void close(Realm realm) {
        if (realm == null) {
            DebugUtils.logVerbose(getClass(), "Close Realm location=null");
        } else {
            DebugUtils.logVerbose(getClass(), "Close Realm location=" + realm.toString());
            realm.close();
        }
    }
}
