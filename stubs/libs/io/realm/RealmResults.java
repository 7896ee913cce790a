package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for Realm's {@code RealmResults}: the objects a {@link RealmQuery} found, in order.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(Collection<E> objects) {
        super(objects);
    }

    /**
     * Removes every object of these results from the store and empties the results.
     */
    public boolean deleteAllFromRealm() {
        for (E object : this) {
            Realm.remove(object);
        }
        clear();
        // Always true, even when empty, whereas Realm returns false then.
        return true;
    }
}
