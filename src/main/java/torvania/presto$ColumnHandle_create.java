package torvania;

import clojure.lang.AFunction;
import clojure.lang.IPersistentMap;

import torvania.presto.ColumnHandle;

/**
 * torvania.presto/ColumnHandle-create: a new ColumnHandle whose state is the map m.
 */
public final class presto$ColumnHandle_create extends AFunction {
    public Object invoke(Object m) {
        // A non-map m fails here with ClassCastException before any handle is built.
        return new ColumnHandle((IPersistentMap) m);
    }
}
