/*
 * Realm row that holds the whole cart as one JSON string, written and read with realmJson.
 * toRealmObject ignores its realm argument. fromRealm returns null when given another RealmObject
 * type or a row whose json is still null.
 */
package com.ralvevex.app3682.db.model.mycart.newcart

import com.ralvevex.app3682.db.model.RealmConvertAdapter
import com.ralvevex.app3682.db.model.realmJson
import com.ralvevex.app3682.model.shop.productdetails.ProductCartStorageModel
import io.realm.Realm
import io.realm.RealmObject

/**
 * The stored cart, kept as JSON.
 */
open class RProductCartStorageModel : RealmObject(), RealmConvertAdapter<ProductCartStorageModel> {
    private var json: String? = null

    /**
     * Returns an unmanaged object: ProductCartRealmRepository stores it with insert().
     */
    override fun toRealmObject(realm: Realm, input: ProductCartStorageModel): RProductCartStorageModel =
            RProductCartStorageModel().also { it.json = realmJson.toJson(input) }

    override fun fromRealm(realmObject: RealmObject?): ProductCartStorageModel? =
            (realmObject as? RProductCartStorageModel)?.json?.let {
                realmJson.fromJson(it, ProductCartStorageModel::class.java)
            }
}
