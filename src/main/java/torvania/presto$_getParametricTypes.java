package torvania;

import clojure.lang.AFunction;
import clojure.lang.PersistentVector;

/**
 * torvania.presto/-getParametricTypes: the plug-in offers no parametric types.
 */
public final class presto$_getParametricTypes extends AFunction {
    public Object invoke(Object plugin) {
        // An empty vector, not null, so callers can iterate it.
        return PersistentVector.EMPTY;
    }
}
