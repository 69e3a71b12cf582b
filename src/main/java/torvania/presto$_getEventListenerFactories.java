package torvania;

import clojure.lang.AFunction;
import clojure.lang.PersistentVector;

/**
 * torvania.presto/-getEventListenerFactories: the plug-in offers no event listener factories.
 */
public final class presto$_getEventListenerFactories extends AFunction {
    public Object invoke(Object plugin) {
        // An empty vector, not null, so callers can iterate it.
        return PersistentVector.EMPTY;
    }
}
