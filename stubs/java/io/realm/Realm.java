/*
 * Stand-in for Realm's runtime (io.realm:realm-android-library), whose native core and bytecode transformer can't
 * run on the JVM. Objects live in memory, one store per RealmConfiguration path; a managed object is the instance
 * itself. Write transactions end in commitTransaction, which computes the change sets of the live RealmResults and
 * calls their listeners. Changes are not rolled back when a transaction block throws.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;
import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    /** The objects and live results of one Realm file. */
    static final class Store {
        final List<RealmObject> objects = new ArrayList<>();
        final List<RealmResults<?>> liveResults = new ArrayList<>();
        long schemaVersion;
        boolean inTransaction;
    }

    private static final Map<String, Store> STORES = new HashMap<>();

    final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.getPath());
        Realm realm;
        if (store == null) {
            store = new Store();
            store.schemaVersion = configuration.getSchemaVersion();
            STORES.put(configuration.getPath(), store);
            realm = new Realm(store);
        } else {
            realm = new Realm(store);
            if (store.schemaVersion < configuration.getSchemaVersion() && configuration.getMigration() != null) {
                realm.beginTransaction();
                configuration.getMigration().migrate(new DynamicRealm(realm), store.schemaVersion, configuration.getSchemaVersion());
                realm.commitTransaction();
            }
            store.schemaVersion = configuration.getSchemaVersion();
        }
        return realm;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public boolean isInTransaction() {
        return store.inTransaction;
    }

    public void beginTransaction() {
        if (store.inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        store.inTransaction = false;
        List<Runnable> notifications = new ArrayList<>();
        for (RealmResults<?> results : new ArrayList<>(store.liveResults)) {
            Runnable notification = results.changesSinceLastCommit();
            if (notification != null) notifications.add(notification);
        }
        for (Runnable notification : notifications) notification.run();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't create " + clazz.getName(), e);
        }
        set(object, primaryKeyField(clazz), primaryKeyValue);
        if (findByPrimaryKey(object) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        manage(object);
        return object;
    }

    /** Stores the object (and the unmanaged objects it links to), replacing one with the same primary key. */
    public void insertOrUpdate(RealmObject object) {
        checkInTransaction();
        if (object.realm != null) return;
        RealmObject existing = findByPrimaryKey(object);
        if (existing != null) {
            store.objects.set(store.objects.indexOf(existing), object);
            existing.realm = null;
            object.realm = this;
        } else {
            manage(object);
        }
        for (Field field : fields(object.getClass())) {
            Object value = get(object, field);
            if (value instanceof RealmObject) insertOrUpdate((RealmObject) value);
            if (value instanceof RealmList) {
                for (Object element : (RealmList<?>) value) {
                    if (element instanceof RealmObject) insertOrUpdate((RealmObject) element);
                }
            }
        }
    }

    @Override
    public void close() {
    }

    private void manage(RealmObject object) {
        object.realm = this;
        store.objects.add(object);
    }

    void delete(RealmObject object) {
        checkInTransaction();
        store.objects.remove(object);
        object.realm = null;
        // Links to a deleted object become null and it leaves every list.
        for (RealmObject other : store.objects) {
            for (Field field : fields(other.getClass())) {
                Object value = get(other, field);
                if (value == object) set(other, field, null);
                if (value instanceof RealmList) ((RealmList<?>) value).removeIf(element -> element == object);
            }
        }
    }

    /** The model object for a row that a migration wrote under its class's name: made once, in the row's place. */
    RealmObject typed(DynamicRealmObject row, Class<?> clazz) {
        if (row.typed != null) return row.typed;
        try {
            row.typed = (RealmObject) clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't create " + clazz.getName(), e);
        }
        row.typed.realm = this;
        store.objects.set(store.objects.indexOf(row), row.typed);
        if (row.primaryKey != null) set(row.typed, primaryKeyField(clazz), row.primaryKey);
        for (Field field : fields(clazz)) {
            if (!row.values.containsKey(field.getName())) continue;
            Object value = row.values.get(field.getName());
            if (value instanceof DynamicRealmObject) value = typed((DynamicRealmObject) value, field.getType());
            if (value instanceof RealmList) {
                Class<?> elementClass = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof DynamicRealmObject ? typed((DynamicRealmObject) element, elementClass) : element);
                }
                value = list;
            }
            set(row.typed, field, value);
        }
        return row.typed;
    }

    void checkInTransaction() {
        if (!store.inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction");
        }
    }

    private RealmObject findByPrimaryKey(RealmObject object) {
        Field key = primaryKeyField(object.getClass());
        if (key == null) return null;
        for (RealmObject stored : store.objects) {
            if (stored != object && stored.getClass() == object.getClass() && Objects.equals(get(stored, key), get(object, key))) {
                return stored;
            }
        }
        return null;
    }

    // Reflection over the fields a model class declares (RealmObject's own fields excluded).

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) return field;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getName());
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The values of an object's fields, following links a few levels deep, to tell whether it changed. */
    static String fingerprint(Object value, int depth) {
        if (value instanceof RealmObject) {
            if (depth == 0) return "@" + System.identityHashCode(value);
            StringBuilder builder = new StringBuilder("{");
            for (Field field : fields(value.getClass())) {
                builder.append(fingerprint(get(value, field), depth - 1)).append(',');
            }
            return builder.append('}').toString();
        }
        if (value instanceof RealmList) {
            StringBuilder builder = new StringBuilder("[");
            for (Object element : (RealmList<?>) value) builder.append(fingerprint(element, depth)).append(',');
            return builder.append(']').toString();
        }
        return String.valueOf(value);
    }
}
