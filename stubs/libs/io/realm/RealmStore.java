// Stand-in for io.realm (Realm Java: its native library runs only on Android and its annotation processor is not served): the tables of one configuration, kept in memory.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private final ReentrantLock writeLock = new ReentrantLock();
    /**
     * Kept only in memory, so all data is lost when the process ends, unlike the library, which
     * persists it to the file at the configuration's path.
     */
    private Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    /** Table contents when the open transaction began, to undo it. */
    private Map<Class<?>, List<RealmObject>> backup;
    /** The managed lists, so that a deleted object leaves them. */
    private final List<RealmList<?>> lists = new ArrayList<>();

    // ---- transactions

    void begin() {
        if (writeLock.isHeldByCurrentThread()) throw new IllegalStateException("The Realm is already in a write transaction.");
        writeLock.lock();
        synchronized (this) {
            backup = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                backup.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
        }
    }

    void commit() {
        checkInTransaction();
        synchronized (this) {
            backup = null;
        }
        writeLock.unlock();
    }

    /**
     * Only which objects exist is restored: fields changed during the transaction keep their new
     * values, whereas the library rolls those changes back too.
     */
    void cancel() {
        checkInTransaction();
        synchronized (this) {
            Set<RealmObject> kept = Collections.newSetFromMap(new IdentityHashMap<>());
            for (List<RealmObject> table : backup.values()) kept.addAll(table);
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject object : table) if (!kept.contains(object)) object.deleted = true;
            }
            for (RealmObject object : kept) object.deleted = false;
            tables = backup;
            backup = null;
        }
        writeLock.unlock();
    }

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---- objects

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> table(Class<E> clazz) {
        List<RealmObject> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
    }

    private void add(RealmObject object) {
        object.realmStore = this;
        object.deleted = false;
        tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
    }

    synchronized <E extends RealmObject> E create(Class<E> clazz) {
        checkInTransaction();
        E object = newInstance(clazz);
        add(object);
        for (Field field : fields(clazz)) {
            Object value = get(field, object);
            if (value instanceof RealmList) manage((RealmList<?>) value);
        }
        return object;
    }

    /** update: an object of the same primary key gets the fields of the given one. */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E copy(E source, boolean update) {
        checkInTransaction();
        if (source.realmStore == this) return source;
        Class<E> clazz = (Class<E>) source.getClass();
        Field key = primaryKey(clazz);
        if (key == null && update) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        E target = null;
        if (key != null) {
            Object keyValue = get(key, source);
            for (E existing : table(clazz)) {
                if (keyValue == null ? get(key, existing) == null : keyValue.equals(get(key, existing))) target = existing;
            }
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + keyValue);
            }
        }
        if (target == null) {
            target = newInstance(clazz);
            add(target);
        }
        for (Field field : fields(clazz)) set(field, target, copyValue(get(field, source)));
        return target;
    }

    private Object copyValue(Object value) {
        if (value instanceof RealmObject) {
            return copy((RealmObject) value, primaryKey(value.getClass()) != null);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) list.items.add(copyValue(item));
            manage(list);
            return list;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private void manage(RealmList<?> list) {
        for (int i = 0; i < list.items.size(); i++) {
            Object item = list.items.get(i);
            if (item instanceof RealmObject) ((List<Object>) list.items).set(i, copyValue(item));
        }
        list.realmStore = this;
        lists.add(list);
    }

    synchronized void delete(RealmObject object) {
        checkInTransaction();
        List<RealmObject> table = tables.get(object.getClass());
        if (table != null) table.removeIf(o -> o == object);
        for (RealmList<?> list : lists) list.items.removeIf(o -> o == object);
        object.deleted = true;
    }

    // ---- reflection over the stored classes' own fields

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) return field;
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    static Object read(Object object, String fieldName) {
        return get(field(object.getClass(), fieldName), object);
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz + ": it needs a no-argument constructor", e);
        }
    }
}
