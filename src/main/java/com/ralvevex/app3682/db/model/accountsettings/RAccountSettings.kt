package com.ralvevex.app3682.db.model.accountsettings

import com.ralvevex.app3682.db.model.RealmConvertAdapter
import com.ralvevex.app3682.model.account.AccountSettings
import com.ralvevex.app3682.model.settings.AccountLanguage
import io.realm.Realm
import io.realm.RealmObject

/**
 * The stored device settings. The language is kept by its enum name, since Realm stores no enums.
 */
open class RAccountSettings : RealmObject(), RealmConvertAdapter<AccountSettings> {
    private var currencyId = 0
    private var language: String? = null
    private var showNotifications = false

    /**
     * createObject adds the row, so this must run inside a write transaction (RealmUtils.add).
     */
    override fun toRealmObject(realm: Realm, input: AccountSettings?): RealmObject? {
        if (input == null) return null
        return realm.createObject(RAccountSettings::class.java).also {
            it.currencyId = input.currencyId
            it.language = input.language?.name
            it.showNotifications = input.showNotifications
        }
    }

    override fun fromRealm(realmObject: RealmObject?): AccountSettings? {
        if (realmObject !is RAccountSettings) return null
        return AccountSettings(realmObject.currencyId,
                realmObject.language?.let { AccountLanguage.valueOf(it) },
                realmObject.showNotifications)
    }
}
