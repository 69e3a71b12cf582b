package torvania;

import clojure.lang.AFunction;
import clojure.lang.IPersistentMap;

import torvania.presto.TableHandle;

/**
 * torvania.presto/TableHandle-create: a new TableHandle whose state is the map m.
 */
public final class presto$TableHandle_create extends AFunction {
    public Object invoke(Object m) {
        // A non-map m fails here with ClassCastException before any handle is built.
        return new TableHandle((IPersistentMap) m);
    }
}
