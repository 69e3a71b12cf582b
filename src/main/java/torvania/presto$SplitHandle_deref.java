/*
 * Reads the state field of a SplitHandle; a non-SplitHandle argument throws ClassCastException.
 */
package torvania;

import clojure.lang.AFunction;

import torvania.presto.SplitHandle;

/**
 * torvania.presto/SplitHandle-deref: the split handle's state.
 */
public final class presto$SplitHandle_deref extends AFunction {
    public Object invoke(Object self) {
        return ((SplitHandle) self).state;
    }
}
