/*
 * Query description that runs itself against a Realm and returns live results.
 */
package com.ralvevex.app3682.db.specification

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults

interface RealmSpecification<out T: RealmObject>: Specification {

    fun toRealmResults(realm: Realm): RealmResults<out T>
}
