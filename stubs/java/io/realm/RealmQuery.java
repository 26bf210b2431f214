/* Part of the in-memory stand-in for Realm's runtime (io.realm:realm-android-library); see Realm.java. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final String className;
    private final Map<Field, Object> equalities = new LinkedHashMap<>();
    private Field sortField;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.className = null;
    }

    /** The rows of a class name, as DynamicRealm reads them. */
    @SuppressWarnings("unchecked")
    RealmQuery(Realm realm, String className) {
        this.realm = realm;
        this.clazz = (Class<E>) DynamicRealmObject.class;
        this.className = className;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        equalities.put(Realm.field(clazz, fieldName), value);
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        sortField = Realm.field(clazz, fieldName);
        return this;
    }

    /** Live results: they follow the store as it changes. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this);
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> found = new ArrayList<>();
        for (RealmObject object : new ArrayList<>(realm.store.objects)) {
            if (object instanceof DynamicRealmObject && className == null
                    && ((DynamicRealmObject) object).className.equals(clazz.getSimpleName())) {
                object = realm.typed((DynamicRealmObject) object, clazz);
            }
            if (!clazz.isInstance(object)) continue;
            if (className != null && !className.equals(((DynamicRealmObject) object).className)) continue;
            boolean matches = true;
            for (Map.Entry<Field, Object> equality : equalities.entrySet()) {
                matches &= Objects.equals(Realm.get(object, equality.getKey()), equality.getValue());
            }
            if (matches) found.add((E) object);
        }
        if (sortField != null) {
            found.sort((a, b) -> ((Comparable<Object>) Realm.get(a, sortField)).compareTo(Realm.get(b, sortField)));
        }
        return found;
    }
}
