/*
 * Stand-in for Realm Java's io.realm.RealmQuery (see stubs/io/realm/Realm.java): equalTo
 * conditions joined by AND, with or() starting a new alternative.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    /** Alternatives joined by OR; each is a list of field/value pairs joined by AND. */
    private final List<List<Object[]>> alternatives = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        alternatives.add(new ArrayList<Object[]>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Realm.field(clazz, fieldName);
        alternatives.get(alternatives.size() - 1).add(new Object[]{fieldName, value});
        return this;
    }

    public RealmQuery<E> or() {
        if (alternatives.get(alternatives.size() - 1).isEmpty()) {
            throw new UnsupportedOperationException("Missing left-hand side of OR");
        }
        alternatives.add(new ArrayList<Object[]>());
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this);
    }

    /**
     * Returns null when nothing matches.
     */
    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    Class<E> getModelClass() {
        return clazz;
    }

    /**
     * The matching rows as the Realm holds them now (inside an open transaction, with its changes).
     */
    List<E> rows() {
        List<E> result = new ArrayList<>();
        for (RealmObject row : realm.table(clazz)) {
            if (matches(row)) {
                result.add(clazz.cast(row));
            }
        }
        return result;
    }

    private boolean matches(RealmObject row) {
        boolean anyCondition = false;
        for (List<Object[]> conditions : alternatives) {
            if (conditions.isEmpty()) {
                continue;
            }
            anyCondition = true;
            boolean all = true;
            for (Object[] condition : conditions) {
                if (!Objects.equals(Realm.read(row, (String) condition[0]), condition[1])) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return !anyCondition;
    }
}
