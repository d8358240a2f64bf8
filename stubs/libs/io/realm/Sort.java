// Stand-in for io.realm (Realm Java: its native library runs only on Android and its annotation processor is not served): the order of sorted query results.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
