package io.realm;

/**
 * Stand-in for {@link Realm} under the obfuscated name and members that the controllers call.
 */
public class x extends Realm {

    /** {@code getDefaultInstance()} */
    public static x j0() {
        return new x();
    }

    /** {@code where(Class)} */
    public <E extends f0> RealmQuery<E> q0(Class<E> clazz) {
        return where(clazz);
    }

    /** {@code executeTransaction(Transaction)} */
    public void g0(Transaction transaction) {
        executeTransaction(transaction);
    }
}
