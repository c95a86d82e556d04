/*
 * Stand-in for Realm Java's io.realm.RealmSchema (see stubs/io/realm/Realm.java). Its classes are
 * the entity classes the store has held; a name not among them is looked for in their packages.
 */
package io.realm;

import java.util.List;
import java.util.Map;

public class RealmSchema {
    private final Map<Class<?>, List<RealmObject>> tables;

    RealmSchema(Map<Class<?>, List<RealmObject>> tables) {
        this.tables = tables;
    }

    /**
     * Returns null when no entity class has this simple name.
     */
    public RealmObjectSchema get(String className) {
        for (Class<?> clazz : tables.keySet()) {
            if (clazz.getSimpleName().equals(className)) {
                return new RealmObjectSchema(clazz, tables.get(clazz));
            }
        }
        for (Class<?> clazz : tables.keySet()) {
            try {
                Class<?> found = Class.forName(clazz.getPackage().getName() + "." + className);
                if (RealmObject.class.isAssignableFrom(found)) {
                    return new RealmObjectSchema(found, tables.get(found));
                }
            } catch (ClassNotFoundException e) {
                // not in this package
            }
        }
        return null;
    }
}
