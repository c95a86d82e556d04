/*
 * Stand-in for Realm Java's io.realm.RealmResults (see stubs/io/realm/Realm.java): the rows a
 * query matches. Like Realm's, it is live: each read runs the query again on the Realm as it is
 * now, so rows found before a transaction can be deleted inside it.
 */
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    @Override
    public E get(int location) {
        return query.rows().get(location);
    }

    @Override
    public int size() {
        return query.rows().size();
    }

    public E first() {
        List<E> rows = query.rows();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    /**
     * Removes every matching row; must run inside a transaction. Returns false when there was
     * nothing to delete.
     */
    public boolean deleteAllFromRealm() {
        Set<Object> rows = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        rows.addAll(query.rows());
        return realm.writableTable(query.getModelClass()).removeIf(rows::contains);
    }
}
