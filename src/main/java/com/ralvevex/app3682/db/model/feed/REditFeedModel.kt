package com.ralvevex.app3682.db.model.feed

import com.ralvevex.app3682.db.model.RealmConvertAdapter
import com.ralvevex.app3682.db.model.realmJson
import com.ralvevex.app3682.model.feed.EditFeedModel
import io.realm.Realm
import io.realm.RealmObject

/**
 * An edited post left for the feed to show. id is a column of its own because rows are removed by
 * it; the edit itself is kept as JSON.
 */
open class REditFeedModel : RealmObject(), RealmConvertAdapter<EditFeedModel> {
    var id: Int = 0
    private var json: String? = null

    /**
     * createObject adds the row, so this must run inside a write transaction (RealmUtils.add).
     */
    override fun toRealmObject(realm: Realm, input: EditFeedModel?): RealmObject? {
        if (input == null) return null
        return realm.createObject(REditFeedModel::class.java).also {
            it.id = input.id
            it.json = realmJson.toJson(input)
        }
    }

    override fun fromRealm(realmObject: RealmObject?): EditFeedModel? =
            (realmObject as? REditFeedModel)?.json?.let { realmJson.fromJson(it, EditFeedModel::class.java) }
}
