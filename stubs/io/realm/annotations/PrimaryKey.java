/*
 * Stand-in for Realm Java's io.realm.annotations.PrimaryKey (see stubs/io/realm/Realm.java).
 * Kept at run time, because the in-memory store reads it by reflection for copyToRealmOrUpdate.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
