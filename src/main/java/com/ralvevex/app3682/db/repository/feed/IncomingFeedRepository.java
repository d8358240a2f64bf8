/*
 * Saves, deletes and reads back FeedModel values by converting them to and from RFeedModel records
 * in the thread's default Realm, which close releases.
 */
package com.ralvevex.app3682.db.repository.feed;

import com.ralvevex.app3682.db.RealmUtils;
import com.ralvevex.app3682.db.model.feed.RFeedModel;
import com.ralvevex.app3682.db.repository.Repository;
import com.ralvevex.app3682.model.feed.FeedModel;

import io.realm.Realm;

public class IncomingFeedRepository extends Repository<FeedModel> {

    private final Realm mRealm;

    public IncomingFeedRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(FeedModel model) {
        // A new RFeedModel acts as the conversion target for the incoming feed model.
        RealmUtils.<FeedModel, RFeedModel>add(mRealm, model, new RFeedModel());
    }

    @Override
    public void remove(FeedModel model) {
        // Stored feeds are matched by their id field.
        RealmUtils.remove(mRealm, RFeedModel.class, "id", model.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public FeedModel first() {
        // Reads the first stored feed record and converts it back through the supplied RFeedModel.
        return RealmUtils.<RFeedModel, FeedModel>first(mRealm, RFeedModel.class, new RFeedModel());
    }
}
