/*
 * Stand-in for Realm Java's io.realm.RealmObjectSchema (see stubs/io/realm/Realm.java): the
 * schema of one entity class, read from its fields, and the rows the store holds of it.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.List;

public class RealmObjectSchema {
    private final Class<?> clazz;
    private final List<RealmObject> rows;

    RealmObjectSchema(Class<?> clazz, List<RealmObject> rows) {
        this.clazz = clazz;
        this.rows = rows;
    }

    /**
     * Making a String field required turns the nulls that rows hold into "", as Realm does. A
     * primitive field is always required; making a field nullable again changes no row.
     */
    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        Field field = Realm.field(clazz, fieldName);
        if (!required || field.getType().isPrimitive() || rows == null) {
            return this;
        }
        // Realm can also make boxed number fields required, but this stub throws for them.
        if (field.getType() != String.class) {
            throw new IllegalArgumentException("Only String fields are made required here: " + fieldName);
        }
        try {
            for (RealmObject row : rows) {
                if (field.get(row) == null) {
                    field.set(row, "");
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }
}
