// Stand-in for io.realm (Realm Java: its native library runs only on Android and its annotation processor is not served): a list field of a stored object; once managed, what is added to it is stored too.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;

public class RealmList<E> extends AbstractList<E> {

    final ArrayList<E> items = new ArrayList<>();
    RealmStore realmStore;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        Collections.addAll(items, objects);
    }

    public boolean isManaged() {
        return realmStore != null;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, E element) {
        items.add(index, stored(element));
        modCount++;
    }

    @Override
    public E set(int index, E element) {
        return items.set(index, stored(element));
    }

    @Override
    public E remove(int index) {
        if (realmStore != null) realmStore.checkInTransaction();
        modCount++;
        return items.remove(index);
    }

    /** An unmanaged object added to a managed list is copied into the Realm, as copyToRealm does. */
    @SuppressWarnings("unchecked")
    private E stored(E element) {
        if (realmStore == null) return element;
        realmStore.checkInTransaction();
        return element instanceof RealmObject ? (E) realmStore.copy((RealmObject) element, RealmStore.primaryKey(element.getClass()) != null) : element;
    }
}
