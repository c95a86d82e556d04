/*
 * Stand-in for Realm Java's io.realm.RealmSchema (see stubs/io/realm/Realm.java). Its classes are
 * the entity classes the store has held; a name not among them is looked for in their packages.
 */
package io.realm;

import java.util.Set;

public class RealmSchema {
    private final Set<Class<?>> classes;

    RealmSchema(Set<Class<?>> classes) {
        this.classes = classes;
    }

    /**
     * Returns null when no entity class has this simple name.
     */
    public RealmObjectSchema get(String className) {
        for (Class<?> clazz : classes) {
            if (clazz.getSimpleName().equals(className)) {
                return new RealmObjectSchema(clazz);
            }
        }
        for (Class<?> clazz : classes) {
            try {
                Class<?> found = Class.forName(clazz.getPackage().getName() + "." + className);
                if (RealmObject.class.isAssignableFrom(found)) {
                    return new RealmObjectSchema(found);
                }
            } catch (ClassNotFoundException e) {
                // not in this package
            }
        }
        return null;
    }
}
