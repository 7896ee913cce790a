package io.realm;

/**
 * Stand-in for Realm's {@code RealmObject} (Realm's AAR runs only on a device): the base class of
 * every model that the in-memory {@link Realm} stores.
 */
public abstract class RealmObject {
}
