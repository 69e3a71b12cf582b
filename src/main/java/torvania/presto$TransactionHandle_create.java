package torvania;

import clojure.lang.AFunction;
import clojure.lang.IPersistentMap;

import torvania.presto.TransactionHandle;

/**
 * torvania.presto/TransactionHandle-create: a new TransactionHandle whose state is the map m.
 */
public final class presto$TransactionHandle_create extends AFunction {
    public Object invoke(Object m) {
        // A non-map m fails here with ClassCastException before any handle is built.
        return new TransactionHandle((IPersistentMap) m);
    }
}
