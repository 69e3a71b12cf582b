/*
 * Reads the state field of a ColumnHandle; a non-ColumnHandle argument throws ClassCastException.
 */
package torvania;

import clojure.lang.AFunction;

import torvania.presto.ColumnHandle;

/**
 * torvania.presto/ColumnHandle-deref: the column handle's state.
 */
public final class presto$ColumnHandle_deref extends AFunction {
    public Object invoke(Object self) {
        return ((ColumnHandle) self).state;
    }
}
