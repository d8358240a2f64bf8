/*
 * Persists and removes comment-counter Realm objects through RealmUtils on the thread's default
 * Realm, without converting them to other models; first reads back the stored record.
 */
package com.ralvevex.app3682.db.repository.feed;

import com.ralvevex.app3682.db.RealmUtils;
import com.ralvevex.app3682.db.model.feed.RCommentCounterModel;
import com.ralvevex.app3682.db.repository.Repository;

import io.realm.Realm;

public class CommentCounterRepository extends Repository<RCommentCounterModel> {

    private final Realm mRealm;

    public CommentCounterRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(RCommentCounterModel model) {
        RealmUtils.add(mRealm, model);
    }

    @Override
    public void remove(RCommentCounterModel model) {
        RealmUtils.remove(mRealm, model);
    }

    @Override
    public RCommentCounterModel first() {
        return mRealm.where(RCommentCounterModel.class).findFirst();
    }

    @Override
    public void close() {
        mRealm.close();
    }
}
