/*
 * Marker type with no members; RealmSpecification extends it.
 */
package com.ralvevex.app3682.db.specification

interface Specification
