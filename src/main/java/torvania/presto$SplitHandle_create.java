package torvania;

import clojure.lang.AFunction;
import clojure.lang.IPersistentMap;

import torvania.presto.SplitHandle;

/**
 * torvania.presto/SplitHandle-create: a new SplitHandle whose state is the map m.
 */
public final class presto$SplitHandle_create extends AFunction {
    public Object invoke(Object m) {
        // A non-map m fails here with ClassCastException before any handle is built.
        return new SplitHandle((IPersistentMap) m);
    }
}
