package torvania;

import clojure.lang.AFunction;
import clojure.lang.PersistentVector;

/**
 * torvania.presto/-getCertificateAuthenticatorFactories: the plug-in offers no certificate authenticator factories.
 */
public final class presto$_getCertificateAuthenticatorFactories extends AFunction {
    public Object invoke(Object plugin) {
        // An empty vector, not null, so callers can iterate it.
        return PersistentVector.EMPTY;
    }
}
