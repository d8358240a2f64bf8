/*
 * Keeps a single AccountSettings record in the default Realm. Each instance opens its own Realm in
 * the constructor and must be closed. add replaces all stored records with the given one, and
 * first reads a record back using RAccountSettings as the converter.
 */
package com.ralvevex.app3682.db.repository.acccountsettings;

import com.ralvevex.app3682.db.RealmUtils;
import com.ralvevex.app3682.db.model.accountsettings.RAccountSettings;
import com.ralvevex.app3682.db.repository.Repository;
import com.ralvevex.app3682.model.account.AccountSettings;

import io.realm.Realm;

public class AccountSettingsRepository extends Repository<AccountSettings>{

    private final Realm mRealm;

    public AccountSettingsRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public AccountSettings first() {
        final RAccountSettings accountSettings
                = RealmUtils.first(mRealm, RAccountSettings.class);
        // If no record is stored, accountSettings is null and is passed to fromRealm as null.
        return new RAccountSettings().fromRealm(accountSettings);
    }

    @Override
    public void add(AccountSettings item) {
        // Clearing first keeps at most one stored record. The delete and the insert run as two
        // separate transactions.
        RealmUtils.removeAll(mRealm, RAccountSettings.class);
        RealmUtils.add(mRealm, item, new RAccountSettings());
    }

    @Override
    public void remove(AccountSettings item) {
    }

    @Override
    public void close() {
        mRealm.close();
    }
}
