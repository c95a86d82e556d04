/*
 * Sets Realm's default configuration and hands out default instances, with a schema migration that
 * takes version 1 to version 2. setDefaultRealmConfiguration must run before getInstance, because
 * the default instance depends on the Realm.init call and the configuration set there.
 */
package jp.norvemex.mb.mimamorimap.utils;

import android.content.Context;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import jp.norvemex.mb.mimamorimap.model.entity.GeoFenceLocalCacheEntity;
import jp.norvemex.mb.mimamorimap.model.entity.GeoFencePlaceEntity;
import jp.norvemex.mb.mimamorimap.model.entity.GeoFenceSendBodyEntity;

public class RealmUtils {

    /**
     * Each call returns a Realm reference that the caller must close.
     */
    public static synchronized Realm getInstance() {
        return Realm.getDefaultInstance();
    }

    public static void setDefaultRealmConfiguration(Context context, String name, int version) {
        Realm.init(context);

        // The name selects the database file, and the version is the schema version Realm compares
        // with the file's stored version to decide whether MyMigration runs.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(name)
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(version)
                .migration(new MyMigration())
                .build();

        Realm.setDefaultConfiguration(config);
    }

    static class MyMigration implements RealmMigration {

        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            DebugUtils.logInfo(getClass().getSimpleName(), "Migrate Realm Schema" +
                    " old[" + oldVersion + "]" +
                    " to new[" + newVersion + "]");
            // For example, with old 1 and new 2, migrate1To2 runs, oldVersion becomes 2, and
            // nothing is thrown. With old 1 and new 3, or any other old version below new, the
            // IllegalStateException below is thrown.
            if (oldVersion == 1) {
                migrate1To2(realm);
                oldVersion++;
            }

            if (oldVersion < newVersion) {
                throw new IllegalStateException(String.format("Migration missing from v%d to v%d", oldVersion, newVersion));
            }
        }

        private static void migrate1To2(final DynamicRealm realm) {
            RealmSchema schema = realm.getSchema();
            // Makes idGeoFence non-nullable in each of the three entity schemas.
            schema.get(GeoFenceLocalCacheEntity.class.getSimpleName()).setRequired("idGeoFence", true);
            schema.get(GeoFencePlaceEntity.class.getSimpleName()).setRequired("idGeoFence", true);
            schema.get(GeoFenceSendBodyEntity.class.getSimpleName()).setRequired("idGeoFence", true);
        }
    }
}
