/*
 * Stand-in for Realm Java's io.realm.RealmMigration (see stubs/io/realm/Realm.java). The store
 * calls it when a configuration asks for a newer schema version than the stored one.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
