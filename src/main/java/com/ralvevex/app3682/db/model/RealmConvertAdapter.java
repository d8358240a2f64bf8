/*
 * Converts between an app model T and its Realm object in both directions.
 */
package com.ralvevex.app3682.db.model;

import io.realm.Realm;
import io.realm.RealmObject;

public interface RealmConvertAdapter<T> {
    RealmObject toRealmObject(Realm realm, T model);

    T fromRealm(RealmObject realmObject);
}
