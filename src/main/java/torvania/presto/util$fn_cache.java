package torvania.presto;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * torvania.presto.util/fn-cache: f with its results kept per argument list (a throw is not kept).
 */
public final class util$fn_cache extends AFunction {
    public static final Var memoizeVar = RT.var("clojure.core", "memoize");

    public Object invoke(Object f) {
        // memoize keys on the whole argument list and keeps every result, with no eviction.
        return ((IFn) memoizeVar.getRawRoot()).invoke(f);
    }
}
