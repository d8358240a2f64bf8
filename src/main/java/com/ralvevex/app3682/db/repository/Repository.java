/*
 * Base for repositories of T. Subclasses must implement add and remove. first, toList and query
 * return null, and update does nothing, unless overridden.
 */
package com.ralvevex.app3682.db.repository;

import com.ralvevex.app3682.db.specification.Specification;

import java.io.Closeable;
import java.util.List;

public abstract class Repository<T> implements Closeable {

    public T first() {
        return null;
    }

    public List<T> toList() {
        return null;
    }

    public List<T> query(Specification specification) {
        return null;
    }

    public abstract void add(T item);

    public void update(T item) {}

    public abstract void remove(T item);
}
