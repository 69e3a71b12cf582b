package torvania;

import clojure.lang.AFunction;
import clojure.lang.PersistentVector;

/**
 * torvania.presto/SplitHandle-getAddresses: no node is preferred for a split.
 */
public final class presto$SplitHandle_getAddresses extends AFunction {
    public Object invoke(Object split) {
        // Empty, not null; this pairs with isRemotelyAccessible answering true.
        return PersistentVector.EMPTY;
    }
}
