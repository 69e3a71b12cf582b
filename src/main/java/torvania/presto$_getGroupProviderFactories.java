package torvania;

import clojure.lang.AFunction;
import clojure.lang.PersistentVector;

/**
 * torvania.presto/-getGroupProviderFactories: the plug-in offers no group provider factories.
 */
public final class presto$_getGroupProviderFactories extends AFunction {
    public Object invoke(Object plugin) {
        // An empty vector, not null, so callers can iterate it.
        return PersistentVector.EMPTY;
    }
}
