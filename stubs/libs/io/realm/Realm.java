/*
 * Unlike Realm, writes need no open transaction here, so no IllegalStateException is thrown
 * outside one.
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm's {@code io.realm.Realm}. Realm's AAR ships only native libraries for a
 * device, so this one keeps the objects in memory, per class, for the life of the process. Every
 * read and write holds one lock, so a transaction is seen whole or not at all.
 */
public class Realm implements Closeable {

    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();

    /**
     * The work of {@link #executeTransaction(Transaction)}.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Starts the store empty: it keeps nothing beyond the process, and under Robolectric each test
     * starts the app anew.
     */
    public static void init(Context context) {
        // Empties the store, unlike Realm's init, which only sets up the library and keeps stored
        // data.
        synchronized (STORE) {
            STORE.clear();
        }
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (STORE) {
            // There is no rollback: if the work throws, the writes made so far stay, whereas Realm
            // cancels the transaction.
            transaction.execute(this);
        }
    }

    /**
     * Stores a copy of each object; the given objects stay unmanaged, as with Realm's insert.
     */
    public void insert(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            copyToRealm(object);
        }
    }

    /**
     * Stores a copy of the object and returns the stored copy.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        E copy = copy(object);
        synchronized (STORE) {
            STORE.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(copy);
        }
        return copy;
    }

    /**
     * Deletes every stored object of the class.
     */
    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (STORE) {
            STORE.remove(clazz);
        }
    }

    /**
     * Does nothing, whereas Realm counts open instances and closes at zero.
     */
    @Override
    public void close() {
    }

    /**
     * A snapshot of the stored objects of the class, in the order they were stored.
     */
    static List<RealmObject> objects(Class<?> clazz) {
        synchronized (STORE) {
            List<RealmObject> objects = STORE.get(clazz);
            return objects == null ? new ArrayList<>() : new ArrayList<>(objects);
        }
    }

    static void remove(RealmObject object) {
        synchronized (STORE) {
            List<RealmObject> objects = STORE.get(object.getClass());
            if (objects != null) {
                objects.removeIf(stored -> stored == object);
            }
        }
    }

    /**
     * The value of a model's field, by its name.
     */
    static Object value(Object object, String fieldName) {
        try {
            return field(object.getClass(), fieldName).get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(fieldName, e);
        }
    }

    private static Field field(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(fieldName)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        throw new NoSuchFieldException(fieldName);
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E object) {
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, field.get(object));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
