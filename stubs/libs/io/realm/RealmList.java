package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's {@code RealmList}: a plain list held by a model field.
 */
public class RealmList<E> extends ArrayList<E> {
}
