/* Part of the in-memory stand-in for Realm's runtime (io.realm:realm-android-library); see Realm.java. */
package io.realm;

import java.util.List;

/** Indices of one commit's changes: deletions in the old results, insertions and changes in the new ones. */
public final class OrderedCollectionChangeSet {
    public enum State { INITIAL, UPDATE, ERROR }

    private final Integer[] deletions;
    private final Integer[] insertions;
    private final Integer[] changes;

    OrderedCollectionChangeSet(List<Integer> deletions, List<Integer> insertions, List<Integer> changes) {
        this.deletions = deletions.toArray(new Integer[0]);
        this.insertions = insertions.toArray(new Integer[0]);
        this.changes = changes.toArray(new Integer[0]);
    }

    public Integer[] getDeletions() {
        return deletions;
    }

    public Integer[] getInsertions() {
        return insertions;
    }

    public Integer[] getChanges() {
        return changes;
    }

    public State getState() {
        return State.UPDATE;
    }
}
