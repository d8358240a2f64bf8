package com.ralvevex.app3682.db.model.feed

import io.realm.RealmObject

/**
 * A post's new comment count, left by the comments screen for the feed to pick up.
 */
open class RCommentCounterModel : RealmObject() {
    var feedId: Int = 0
    var commentCount: Int = 0
}
