/* Part of the in-memory stand-in for Realm's runtime (io.realm:realm-android-library); see Realm.java. */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** Live results of a query; listeners hear of each commit that changes them. */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private final List<OrderedRealmCollectionChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private List<E> lastObjects;
    private List<String> lastFingerprints;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.run().get(index);
    }

    @Override
    public int size() {
        return query.run().size();
    }

    /** Iterates over the rows as they are now; remove is not supported. */
    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(query.run()).iterator();
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (listeners.isEmpty()) {
            lastObjects = query.run();
            lastFingerprints = fingerprints(lastObjects);
            realm.store.liveResults.add(this);
        }
        listeners.add(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) realm.store.liveResults.remove(this);
    }

    /** Compares the rows with those of the last commit; returns the listeners' calls, or null when nothing changed. */
    Runnable changesSinceLastCommit() {
        List<E> objects = query.run();
        List<String> fingerprints = fingerprints(objects);
        List<Integer> deletions = new ArrayList<>();
        List<Integer> insertions = new ArrayList<>();
        List<Integer> changes = new ArrayList<>();
        for (int i = 0; i < lastObjects.size(); i++) {
            if (indexOf(objects, lastObjects.get(i)) < 0) deletions.add(i);
        }
        for (int i = 0; i < objects.size(); i++) {
            int last = indexOf(lastObjects, objects.get(i));
            if (last < 0) insertions.add(i);
            else if (!lastFingerprints.get(last).equals(fingerprints.get(i))) changes.add(i);
        }
        lastObjects = objects;
        lastFingerprints = fingerprints;
        if (deletions.isEmpty() && insertions.isEmpty() && changes.isEmpty()) return null;
        OrderedCollectionChangeSet changeSet = new OrderedCollectionChangeSet(deletions, insertions, changes);
        List<OrderedRealmCollectionChangeListener<RealmResults<E>>> calls = new ArrayList<>(listeners);
        return () -> {
            for (OrderedRealmCollectionChangeListener<RealmResults<E>> listener : calls) listener.onChange(this, changeSet);
        };
    }

    private static int indexOf(List<?> objects, Object object) {
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) == object) return i;
        }
        return -1;
    }

    private static List<String> fingerprints(List<? extends RealmObject> objects) {
        List<String> fingerprints = new ArrayList<>();
        for (RealmObject object : objects) fingerprints.add(Realm.fingerprint(object, 3));
        return fingerprints;
    }
}
