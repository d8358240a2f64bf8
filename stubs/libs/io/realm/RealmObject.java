// Stand-in for io.realm (Realm Java: its native library runs only on Android and its annotation processor is not served): the base class of stored objects.
package io.realm;

/**
 * An object is managed once a Realm created or copied it; it is then valid until deleted.
 */
public abstract class RealmObject {

    transient RealmStore realmStore;
    transient boolean deleted;

    public boolean isManaged() {
        return realmStore != null;
    }

    public boolean isValid() {
        return !deleted;
    }

    /** Must run inside a write transaction. */
    public void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realmStore.delete(this);
    }
}
