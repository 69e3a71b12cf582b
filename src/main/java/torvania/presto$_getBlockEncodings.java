package torvania;

import clojure.lang.AFunction;
import clojure.lang.PersistentVector;

/**
 * torvania.presto/-getBlockEncodings: the plug-in offers no block encodings.
 */
public final class presto$_getBlockEncodings extends AFunction {
    public Object invoke(Object plugin) {
        // An empty vector, not null, so callers can iterate it.
        return PersistentVector.EMPTY;
    }
}
