/*
 * Maps a Coordinates value to and from a Realm-stored object holding its latitude and longitude,
 * with null passing through as null in both directions.
 */
package com.ralvevex.app3682.db.model.store

import com.ralvevex.app3682.db.model.RealmConvertAdapter
import com.ralvevex.app3682.model.about.Coordinates
import io.realm.Realm
import io.realm.RealmObject

open class RCoordinates : RealmObject(), RealmConvertAdapter<Coordinates> {
    private var latitude = 0.0
    private var longitude = 0.0

    /**
     * Creates a managed object in the given realm, so the call must run inside a write
     * transaction; the receiver's own fields are not used.
     */
    override fun toRealmObject(realm: Realm, input: Coordinates?): RealmObject? {
        var realmObject: RealmObject? = null

        if (input != null) {
            val coordinates = realm.createObject(RCoordinates::class.java)
            coordinates.latitude = input.latitude
            coordinates.longitude = input.longitude
            realmObject = coordinates
        }

        return realmObject
    }

    override fun fromRealm(realmObject: RealmObject?): Coordinates? {
        val result: Coordinates? = if (realmObject != null && realmObject is RCoordinates) {
            Coordinates(realmObject.latitude, realmObject.longitude)
        } else {
            null
        }

        return result
    }
}
