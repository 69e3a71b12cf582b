package torvania;

import clojure.lang.AFunction;
import clojure.lang.PersistentVector;

/**
 * torvania.presto/-getSessionPropertyConfigurationManagerFactories: the plug-in offers no session property configuration manager factories.
 */
public final class presto$_getSessionPropertyConfigurationManagerFactories extends AFunction {
    public Object invoke(Object plugin) {
        // An empty vector, not null, so callers can iterate each offered factory.
        return PersistentVector.EMPTY;
    }
}
