/*
 * Stand-in for Realm Java's io.realm.RealmList (see stubs/io/realm/Realm.java): a to-many field
 * of an entity. The in-memory store copies its elements along with the entity that holds it.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
