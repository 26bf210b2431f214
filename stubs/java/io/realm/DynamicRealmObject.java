/* Part of the in-memory stand-in for Realm's runtime (io.realm:realm-android-library); see Realm.java. */
package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * A row read and written by field name, under its class's name. A row of a model class becomes an object of that
 * class when a query for the class first meets it (Realm.typed).
 */
public class DynamicRealmObject extends RealmObject {
    final String className;
    final Object primaryKey;
    final Map<String, Object> values = new HashMap<>();
    RealmObject typed;

    DynamicRealmObject(String className, Object primaryKey) {
        this.className = className;
        this.primaryKey = primaryKey;
    }

    public void set(String fieldName, Object value) {
        values.put(fieldName, value);
    }

    public String getString(String fieldName) {
        return (String) values.get(fieldName);
    }

    public int getInt(String fieldName) {
        return ((Number) values.get(fieldName)).intValue();
    }

    public long getLong(String fieldName) {
        return ((Number) values.get(fieldName)).longValue();
    }

    public float getFloat(String fieldName) {
        return ((Number) values.get(fieldName)).floatValue();
    }

    public boolean getBoolean(String fieldName) {
        return (Boolean) values.get(fieldName);
    }

    public boolean isNull(String fieldName) {
        return values.get(fieldName) == null;
    }

    /** The row's own list: adding to it links rows. */
    @SuppressWarnings("unchecked")
    public RealmList<DynamicRealmObject> getList(String fieldName) {
        return (RealmList<DynamicRealmObject>) values.computeIfAbsent(fieldName, name -> new RealmList<DynamicRealmObject>());
    }
}
