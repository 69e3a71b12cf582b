package torvania;

import clojure.lang.AFunction;
import clojure.lang.PersistentVector;

/**
 * torvania.presto/-getPasswordAuthenticatorFactories: the plug-in offers no password authenticator factories.
 */
public final class presto$_getPasswordAuthenticatorFactories extends AFunction {
    public Object invoke(Object plugin) {
        // An empty vector, not null, so callers can iterate it.
        return PersistentVector.EMPTY;
    }
}
