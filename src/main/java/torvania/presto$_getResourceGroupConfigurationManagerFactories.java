package torvania;

import clojure.lang.AFunction;
import clojure.lang.PersistentVector;

/**
 * torvania.presto/-getResourceGroupConfigurationManagerFactories: the plug-in offers no resource group configuration manager factories.
 */
public final class presto$_getResourceGroupConfigurationManagerFactories extends AFunction {
    public Object invoke(Object plugin) {
        // An empty vector, not null, so callers can iterate each offered factory.
        return PersistentVector.EMPTY;
    }
}
