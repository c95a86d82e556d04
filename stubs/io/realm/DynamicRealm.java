/*
 * Stand-in for Realm Java's io.realm.DynamicRealm (see stubs/io/realm/Realm.java): the view of a
 * stored Realm that a RealmMigration gets, giving its schema.
 */
package io.realm;

public class DynamicRealm {
    private final Realm.Store store;

    DynamicRealm(Realm.Store store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store.tables);
    }
}
