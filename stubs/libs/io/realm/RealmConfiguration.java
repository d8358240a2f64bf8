// Stand-in for io.realm (Realm Java: its native library runs only on Android and its annotation processor is not served): names the in-memory store that Realm instances of this configuration share.
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    /** Where the real Realm keeps its file; here the key of the in-memory store. */
    public String getPath() {
        return path;
    }

    public static class Builder {

        private final File directory;

        public Builder() {
            Context context = Realm.applicationContext;
            if (context == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = context.getFilesDir();
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, DEFAULT_REALM_NAME).getAbsolutePath());
        }
    }
}
