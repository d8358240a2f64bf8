/*
 * Stores, deletes and reads REditOwnerModel Realm objects directly in the thread's default Realm,
 * with no separate plain model in between.
 */
package com.ralvevex.app3682.db.repository.feed;

import com.ralvevex.app3682.db.RealmUtils;
import com.ralvevex.app3682.db.model.feed.REditOwnerModel;
import com.ralvevex.app3682.db.repository.Repository;

import io.realm.Realm;

public class EditOwnerRepository extends Repository<REditOwnerModel> {

    private final Realm mRealm;

    public EditOwnerRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(REditOwnerModel model) {
        // The model is handed to RealmUtils as it is, with no conversion step.
        RealmUtils.add(mRealm, model);
    }

    @Override
    public void remove(REditOwnerModel model) {
        // Removal goes by id rather than by object, so a copy carrying the same id also matches.
        RealmUtils.remove(mRealm, REditOwnerModel.class, "id", model.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public REditOwnerModel first() {
        // Returns the first stored owner record, or null when none is stored.
        return mRealm.where(REditOwnerModel.class).findFirst();
    }
}
