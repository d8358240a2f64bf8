/*
 * Saves, deletes and reads back EditFeedModel values by converting them to and from REditFeedModel
 * records in the thread's default Realm; close releases that instance.
 */
package com.ralvevex.app3682.db.repository.feed;

import com.ralvevex.app3682.db.RealmUtils;
import com.ralvevex.app3682.db.model.feed.REditFeedModel;
import com.ralvevex.app3682.db.repository.Repository;
import com.ralvevex.app3682.model.feed.EditFeedModel;

import io.realm.Realm;

public class EditFeedRepository extends Repository<EditFeedModel> {

    private final Realm mRealm;

    public EditFeedRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(EditFeedModel model) {
        RealmUtils.<EditFeedModel, REditFeedModel>add(mRealm, model, new REditFeedModel());
    }

    @Override
    public void remove(EditFeedModel model) {
        // Deletes by the model's id, so any stored record with that id is removed, whatever its
        // other fields are.
        RealmUtils.remove(mRealm, REditFeedModel.class, "id", model.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public EditFeedModel first() {
       return RealmUtils.<REditFeedModel, EditFeedModel>first(mRealm, REditFeedModel.class, new REditFeedModel());
    }
}
