/* Part of the in-memory stand-in for Realm's runtime (io.realm:realm-android-library); see Realm.java. */
package io.realm;

/** The Realm a migration runs in, during getInstance's write transaction. */
public class DynamicRealm {
    final Realm realm;

    DynamicRealm(Realm realm) {
        this.realm = realm;
    }
}
