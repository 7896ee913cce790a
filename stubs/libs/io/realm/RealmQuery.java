package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for Realm's {@code RealmQuery}: the objects of one class whose fields equal the given
 * values, optionally sorted ascending by one field.
 */
public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private String sortField;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return condition(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return condition(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return condition(field, value);
    }

    public RealmQuery<E> sort(String field) {
        sortField = field;
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (RealmObject object : Realm.objects(clazz)) {
            if (matches(object)) {
                found.add((E) object);
            }
        }
        if (sortField != null) {
            found.sort(Comparator.comparing(object -> (Comparable) Realm.value(object, sortField),
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        // A snapshot that never updates, unlike Realm's live results, which follow later writes.
        return new RealmResults<>(found);
    }

    public E findFirst() {
        List<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return findAll().size();
    }

    /**
     * Field names go unchecked until findAll meets an object, whereas Realm throws on an unknown
     * field here.
     */
    private RealmQuery<E> condition(String field, Object value) {
        fields.add(field);
        values.add(value);
        return this;
    }

    private boolean matches(RealmObject object) {
        for (int i = 0; i < fields.size(); i++) {
            if (!Objects.equals(Realm.value(object, fields.get(i)), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
