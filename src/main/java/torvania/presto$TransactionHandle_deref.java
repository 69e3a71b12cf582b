/*
 * Reads the state field of a TransactionHandle; any argument of another class throws
 * ClassCastException.
 */
package torvania;

import clojure.lang.AFunction;

import torvania.presto.TransactionHandle;

/**
 * torvania.presto/TransactionHandle-deref: the transaction handle's state.
 */
public final class presto$TransactionHandle_deref extends AFunction {
    public Object invoke(Object self) {
        return ((TransactionHandle) self).state;
    }
}
