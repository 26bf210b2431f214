/* Part of the in-memory stand-in for Realm's runtime (io.realm:realm-android-library); see Realm.java. */
package io.realm;

/** A stored object read by field name. */
public class DynamicRealmObject {
    private final RealmObject object;

    public DynamicRealmObject(RealmObject object) {
        this.object = object;
    }

    private Object value(String fieldName) {
        return Realm.get(object, Realm.field(object.getClass(), fieldName));
    }

    public String getString(String fieldName) {
        return (String) value(fieldName);
    }

    public int getInt(String fieldName) {
        return ((Number) value(fieldName)).intValue();
    }

    public long getLong(String fieldName) {
        return ((Number) value(fieldName)).longValue();
    }

    public float getFloat(String fieldName) {
        return ((Number) value(fieldName)).floatValue();
    }

    public boolean getBoolean(String fieldName) {
        return (Boolean) value(fieldName);
    }

    public boolean isNull(String fieldName) {
        return value(fieldName) == null;
    }

    public RealmList<DynamicRealmObject> getList(String fieldName) {
        RealmList<DynamicRealmObject> list = new RealmList<>();
        for (Object element : (RealmList<?>) value(fieldName)) list.add(new DynamicRealmObject((RealmObject) element));
        return list;
    }
}
