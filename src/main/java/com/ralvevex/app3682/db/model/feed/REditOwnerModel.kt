package com.ralvevex.app3682.db.model.feed

import io.realm.RealmObject

/**
 * The changed name and photos of a post owner, left by the profile editor for the feed to pick up.
 * A null field did not change.
 */
open class REditOwnerModel(
        var id: Int = 0,
        var name: String? = null,
        var photo: String? = null,
        var coverPhoto: String? = null
) : RealmObject()
