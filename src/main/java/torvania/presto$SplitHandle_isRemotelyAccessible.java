package torvania;

import clojure.lang.AFunction;

/**
 * torvania.presto/SplitHandle-isRemotelyAccessible: any node can read any split.
 */
public final class presto$SplitHandle_isRemotelyAccessible extends AFunction {
    public Object invoke(Object split) {
        // This must stay true while getAddresses names no node for a split.
        return Boolean.TRUE;
    }
}
