package torvania;

import clojure.lang.AFunction;
import clojure.lang.PersistentHashSet;

/**
 * torvania.presto/-getFunctions: the plug-in offers no functions; Plugin wants a java.util.Set.
 */
public final class presto$_getFunctions extends AFunction {
    public Object invoke(Object plugin) {
        // A set here because an empty vector does not implement java.util.Set.
        return PersistentHashSet.EMPTY;
    }
}
