/*
 * Stand-in for Realm Java's io.realm.RealmObjectSchema (see stubs/io/realm/Realm.java): the
 * schema of one entity class, read from its fields.
 */
package io.realm;

public class RealmObjectSchema {
    private final Class<?> clazz;

    RealmObjectSchema(Class<?> clazz) {
        this.clazz = clazz;
    }

    /**
     * A field is required (cannot hold null) when it has a primitive type.
     */
    public boolean isRequired(String fieldName) {
        return Realm.field(clazz, fieldName).getType().isPrimitive();
    }
}
