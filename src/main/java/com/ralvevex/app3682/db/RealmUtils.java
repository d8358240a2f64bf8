/*
 * Static helpers that move data between app models and Realm storage, always through a
 * RealmConvertAdapter. Each write helper opens and commits its own transaction, so none of them
 * can be called while the same Realm is already in a write transaction. The read helpers convert
 * each managed object into a plain model list as they iterate.
 */
package com.ralvevex.app3682.db;

import com.ralvevex.app3682.db.model.RealmConvertAdapter;
import com.ralvevex.app3682.db.specification.RealmSpecification;
import com.ralvevex.app3682.db.specification.Specification;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmUtils {

    public static <T extends RealmObject, R> void fillRealmList(Realm realm, RealmList<T> toRealmList,
            List<R> list, RealmConvertAdapter<R> toRealmAdapter) {
        // A null source list is a no-op, so the target RealmList keeps whatever it already held.
        if (null == list) {
            return;
        }
        for (R item : list) {
            RealmObject realmObject = toRealmAdapter.toRealmObject(realm, item);
            // The adapter must return an instance of T. The cast is unchecked at runtime because
            // of erasure, so a wrong type surfaces only when the list element is later read as T.
            toRealmList.add((T) realmObject);
        }
    }

    public static <T, R extends RealmObject> List<T> createListFromRealmList(RealmList<R> realmList,
            RealmConvertAdapter<T> toOurModelAdapter) {
        List<T> list = new ArrayList<>();
        for (R item : realmList) {
            T ourModelObject = toOurModelAdapter.fromRealm(item);
            list.add(ourModelObject);
        }
        return list;
    }

    /**
     * Identical to createListFromRealmList except that it declares ArrayList as the return type,
     * for callers that need that concrete type.
     */
    public static <T, R extends RealmObject> ArrayList<T> createArrayListFromRealmList(RealmList<R> realmList,
            RealmConvertAdapter<T> toOurModelAdapter) {
        ArrayList<T> list = new ArrayList<>();
        for (R item : realmList) {
            T ourModelObject = toOurModelAdapter.fromRealm(item);
            list.add(ourModelObject);
        }
        return list;
    }

    /**
     * The adapter's toRealmObject is expected to write the object into the realm itself. Its
     * return value is discarded, so it must do that writing inside this transaction.
     */
    public static <T, R extends RealmObject> void add(Realm realm, T object, RealmConvertAdapter<T> adapter) {
        realm.beginTransaction();
        adapter.toRealmObject(realm, object);
        realm.commitTransaction();
    }

    public static void add(Realm realm, RealmObject object) {
        realm.beginTransaction();
        // copyToRealm stores a managed copy. The passed object stays unmanaged, and later changes
        // to it are not persisted.
        realm.copyToRealm(object);
        realm.commitTransaction();
    }

    /**
     * Only the first match is deleted. For example, if two rows have field equal to "a", one of
     * them survives. When nothing matches, no transaction is opened at all.
     */
    private static <R extends RealmObject> void remove(Realm realm, RealmQuery<R> query) {
        R object = query.findFirst();
        if (object != null) {
            realm.beginTransaction();
            object.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    public static void remove(Realm realm, RealmObject object) {
        if (object != null) {
            realm.beginTransaction();
            object.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * Overloads differ only in the value type passed to equalTo: String here, int below.
     */
    public static <R extends RealmObject> void remove(Realm realm, Class<R> realmClass, String field, String value) {
        remove(realm, realm.where(realmClass).equalTo(field, value));
    }

    public static <R extends RealmObject> void remove(Realm realm, Class<R> realmClass, String field, int value) {
        remove(realm, realm.where(realmClass).equalTo(field, value));
    }

    public static <T, R extends RealmObject> List<T> query(Realm realm, Specification spec,
            RealmConvertAdapter<T> toOurModelAdapter) {
        // spec must actually be a RealmSpecification; any other Specification throws
        // ClassCastException here.
        RealmSpecification realmSpec = (RealmSpecification) spec;
        RealmResults<R> realmResults = realmSpec.toRealmResults(realm);
        List<T> ourModelObjects = new ArrayList<>();
        for (R realmObject : realmResults) {
            T ourModelObject = toOurModelAdapter.fromRealm(realmObject);
            ourModelObjects.add(ourModelObject);
        }
        return ourModelObjects;
    }

    public static <T, R extends RealmObject> List<T> toList(Realm realm, Class<R> realmClass,
                                                            RealmConvertAdapter<T> adapter) {
        RealmResults<R> realmResults = realm.where(realmClass).findAll();
        List<T> ourModelObjects = new ArrayList<>();
        for (R realmObject : realmResults) {
            T ourModelObject = adapter.fromRealm(realmObject);
            ourModelObjects.add(ourModelObject);
        }
        return ourModelObjects;
    }

    public static <R extends RealmObject, T> T first(Realm realm, Class<R> realmClass,
            RealmConvertAdapter<T> adapter) {
        // findFirst returns null when the table is empty, so the adapter's fromRealm must accept
        // null.
        R realmObject = realm.where(realmClass).findFirst();
        return adapter.fromRealm(realmObject);
    }

    public static <R extends RealmObject> void removeAll(Realm realm, Class<R> realmClass) {
        // executeTransaction commits on success and cancels the transaction if execute throws, so
        // a failed delete leaves all rows in place.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // realmClass is captured from the outer method, while the realm used is the
                // transaction's own parameter.
                RealmResults<R> results = realm.where(realmClass).findAll();
                results.deleteAllFromRealm();
            }
        });
    }

    public static <R extends RealmObject> R first(Realm realm, Class<R> realmClass) {
        return realm.where(realmClass).findFirst();
    }
}
