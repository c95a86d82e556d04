/*
 * Stand-in for Realm Java's io.realm.Realm (the served library's native core runs only on Android
 * devices): a small in-memory object store, one per file a configuration names (the app's files
 * folder and the name), kept for the life of the process. Entities are copied in and out field by
 * field (reflection); a write transaction works on a copy of the tables that commitTransaction
 * makes current and close() drops. Opening a configuration with a newer schema version runs its
 * migration. Only the members this app calls.
 */
package io.realm;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

public class Realm {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();

    /** The stored data of one Realm file. */
    static class Store {
        long version;
        /** Committed tables; never changed in place, a commit replaces the whole map. */
        volatile Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();

        Store(long version) {
            this.version = version;
        }
    }

    private final Store store;
    /** The tables of the open write transaction, or null when none is open. */
    private Map<Class<?>, List<RealmObject>> transactionTables;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    /**
     * Where the app keeps its files; a stored Realm is known by this folder and its name. Null
     * until init.
     */
    static synchronized File getFilesDir() {
        return applicationContext == null ? null : applicationContext.getFilesDir();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(openStore(configuration));
    }

    /**
     * Finds or creates the store of this configuration. A stored schema version older than the
     * configuration's is brought up to it by the migration; if that fails (or there is none) and
     * deleteRealmIfMigrationNeeded was set, the store is emptied instead.
     */
    private static Store openStore(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new Store(configuration.getSchemaVersion());
                STORES.put(configuration.getPath(), store);
            } else if (store.version > configuration.getSchemaVersion()) {
                throw new IllegalArgumentException(String.format("Realm on disk is newer than the one specified: v%d vs. v%d",
                        store.version, configuration.getSchemaVersion()));
            } else if (store.version < configuration.getSchemaVersion()) {
                try {
                    if (configuration.getMigration() == null) {
                        // Realm throws RealmMigrationNeededException here, not
                        // IllegalStateException.
                        throw new IllegalStateException(String.format("Realm on disk need to migrate from v%d to v%d",
                                store.version, configuration.getSchemaVersion()));
                    }
                    configuration.getMigration().migrate(new DynamicRealm(store), store.version,
                            configuration.getSchemaVersion());
                    store.version = configuration.getSchemaVersion();
                } catch (RuntimeException e) {
                    if (!configuration.shouldDeleteRealmIfMigrationNeeded()) {
                        throw e;
                    }
                    store = new Store(configuration.getSchemaVersion());
                    STORES.put(configuration.getPath(), store);
                }
            }
            return store;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (transactionTables != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : store.tables.entrySet()) {
            tables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        transactionTables = tables;
    }

    public void commitTransaction() {
        checkInTransaction();
        store.tables = transactionTables;
        transactionTables = null;
        store.writeLock.unlock();
    }

    /**
     * Stores a copy of the object and returns that copy. A primary key already stored is refused.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Field primaryKey = primaryKey(object.getClass());
        if (primaryKey != null && indexOfKey(object, primaryKey) >= 0) {
            // Realm throws RealmPrimaryKeyConstraintException for a taken key, not
            // IllegalArgumentException.
            throw new IllegalArgumentException("Primary key value already exists: " + read(object, primaryKey.getName()));
        }
        // The returned copy is the stored row itself, so changing it later alters the store with
        // no transaction, where Realm would throw outside one.
        E copy = copy(object);
        writableTable(object.getClass()).add(copy);
        return copy;
    }

    /**
     * Stores a copy of the object in place of the stored one with the same primary key, or adds it.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Field primaryKey = primaryKey(object.getClass());
        if (primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        E copy = copy(object);
        int index = indexOfKey(object, primaryKey);
        if (index >= 0) {
            writableTable(object.getClass()).set(index, copy);
        } else {
            writableTable(object.getClass()).add(copy);
        }
        return copy;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            result.add(copyToRealmOrUpdate(object));
        }
        return result;
    }

    /**
     * A write transaction still open is dropped.
     */
    public void close() {
        if (transactionTables != null) {
            transactionTables = null;
            store.writeLock.unlock();
        }
        closed = true;
    }

    /** The rows of a class as this Realm sees them now. */
    List<RealmObject> table(Class<?> clazz) {
        checkOpen();
        Map<Class<?>, List<RealmObject>> tables = transactionTables != null ? transactionTables : store.tables;
        List<RealmObject> table = tables.get(clazz);
        return table == null ? Collections.<RealmObject>emptyList() : table;
    }

    /** The rows of a class in the open write transaction, to change. */
    List<RealmObject> writableTable(Class<?> clazz) {
        checkInTransaction();
        List<RealmObject> table = transactionTables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            transactionTables.put(clazz, table);
        }
        return table;
    }

    private int indexOfKey(RealmObject object, Field primaryKey) {
        Object key = read(object, primaryKey.getName());
        List<RealmObject> table = writableTable(object.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (Objects.equals(read(table.get(i), primaryKey.getName()), key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only closure is checked; Realm also throws when an instance is used on a thread other than
     * the one that opened it.
     */
    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (transactionTables == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** The stored field of an entity class with this name (searching its superclasses too). */
    static Field field(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(fieldName) && isStored(field)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        throw new IllegalArgumentException(String.format("Invalid query: field '%s' not found in class '%s'.",
                fieldName, clazz.getSimpleName()));
    }

    static Object read(Object object, String fieldName) {
        try {
            return field(object.getClass(), fieldName).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
        }
        return null;
    }

    private static boolean isStored(Field field) {
        return !Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers());
    }

    /** A copy of an entity, with the entities and lists it holds copied too. */
    @SuppressWarnings("unchecked")
    private static <E> E copy(E source) {
        try {
            Constructor<?> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E target = (E) constructor.newInstance();
            for (Class<?> c = source.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (isStored(field)) {
                        field.setAccessible(true);
                        field.set(target, copyValue(field.get(source)));
                    }
                }
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + source.getClass() + " into Realm", e);
        }
    }

    private static Object copyValue(Object value) {
        // Held entities are copied inside their holder only, not added to their own class's table
        // as Realm adds them, so where() on that class misses them.
        if (value instanceof RealmObject) {
            return copy(value);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copyValue(element));
            }
            return list;
        }
        return value;
    }
}
