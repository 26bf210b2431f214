/* Part of the in-memory stand-in for Realm's runtime (io.realm:realm-android-library); see Realm.java. */
package io.realm;

/**
 * The Realm a migration runs in, during getInstance's write transaction, or a store opened without its model
 * classes (getInstance): its rows are DynamicRealmObjects.
 */
public class DynamicRealm {
    final Realm realm;

    DynamicRealm(Realm realm) {
        this.realm = realm;
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(Realm.getInstance(configuration));
    }

    public void beginTransaction() {
        realm.beginTransaction();
    }

    public void commitTransaction() {
        realm.commitTransaction();
    }

    public DynamicRealmObject createObject(String className) {
        return createObject(className, null);
    }

    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        realm.checkInTransaction();
        DynamicRealmObject row = new DynamicRealmObject(className, primaryKeyValue);
        row.realm = realm;
        realm.store.objects.add(row);
        return row;
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        return new RealmQuery<>(realm, className);
    }

    public void delete(String className) {
        for (DynamicRealmObject row : where(className).run()) realm.delete(row);
    }
}
