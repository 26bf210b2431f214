/* Part of the in-memory stand-in for Realm's runtime (io.realm:realm-android-library); see Realm.java. */
package io.realm;

import java.util.ArrayList;

/** A list field of a model class; its elements are values or managed objects. */
public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
