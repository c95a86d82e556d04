/*
 * Stand-in for Realm Java's io.realm.RealmObject (see stubs/io/realm/Realm.java): the base class
 * of the app's entities. The in-memory store copies and reads an entity's own fields, so it needs
 * no members here.
 */
package io.realm;

/**
 * Realm's RealmObject has instance methods such as isValid and deleteFromRealm; this stub has
 * none.
 */
public abstract class RealmObject {
}
