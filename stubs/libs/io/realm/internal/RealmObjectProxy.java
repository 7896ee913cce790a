/*
 * Unlike Realm's interface, this stub declares no realmGet$proxyState, only the context hook.
 */
package io.realm.internal;

/**
 * Stand-in for Realm's {@code RealmObjectProxy}: a model calls {@code realm$injectObjectContext()}
 * when it is a proxy. The in-memory stand-in makes no proxies.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
