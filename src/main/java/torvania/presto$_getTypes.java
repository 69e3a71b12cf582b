package torvania;

import clojure.lang.AFunction;
import clojure.lang.PersistentVector;

/**
 * torvania.presto/-getTypes: the plug-in offers no types.
 */
public final class presto$_getTypes extends AFunction {
    public Object invoke(Object plugin) {
        // An empty vector, not null, so callers can iterate it.
        return PersistentVector.EMPTY;
    }
}
