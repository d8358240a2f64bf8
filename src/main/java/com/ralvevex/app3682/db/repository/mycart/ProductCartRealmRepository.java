/*
 * Keeps the product cart in the thread's default Realm by replacing the stored cart on every add.
 * add first deletes the oldest stored cart record, then writes the new one in its own transaction.
 * first converts a stored cart back to a ProductCartStorageModel.
 */
package com.ralvevex.app3682.db.repository.mycart;

import com.ralvevex.app3682.db.RealmUtils;
import com.ralvevex.app3682.db.model.mycart.newcart.RProductCartStorageModel;
import com.ralvevex.app3682.db.repository.Repository;
import com.ralvevex.app3682.model.shop.productdetails.ProductCartStorageModel;

import io.realm.Realm;

public class ProductCartRealmRepository extends Repository<ProductCartStorageModel> {

    private final Realm mRealm;

    public ProductCartRealmRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(ProductCartStorageModel cartDataExchange) {
        removeOldCartStorage();
        insertNewCartStorage(cartDataExchange);
    }

    @Override
    public void remove(ProductCartStorageModel model) {
        /// Not implemented
    }

    private void insertNewCartStorage(ProductCartStorageModel storageModel) {
        // The conversion runs inside the transaction because toRealmObject is given the Realm
        // while it is writable.
        mRealm.beginTransaction();
        RProductCartStorageModel rStorage = new RProductCartStorageModel().toRealmObject(mRealm, storageModel);
        mRealm.insert(rStorage);
        mRealm.commitTransaction();
    }

    private void removeOldCartStorage() {
        // Only the first stored record is removed, and RealmUtils receives whatever first returns,
        // even when no cart is stored.
        RProductCartStorageModel oldStorage = RealmUtils.first(mRealm, RProductCartStorageModel.class);
        RealmUtils.remove(mRealm, oldStorage);
    }

    @Override
    public ProductCartStorageModel first() {
        return RealmUtils.first(mRealm, RProductCartStorageModel.class, new RProductCartStorageModel());
    }

    @Override
    public void close() {
        mRealm.close();
    }
}
