/*
 * Reads the state field of a TableHandle; a non-TableHandle argument throws ClassCastException.
 */
package torvania;

import clojure.lang.AFunction;

import torvania.presto.TableHandle;

/**
 * torvania.presto/TableHandle-deref: the table handle's state.
 */
public final class presto$TableHandle_deref extends AFunction {
    public Object invoke(Object self) {
        return ((TableHandle) self).state;
    }
}
