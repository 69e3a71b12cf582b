package torvania.presto;

import clojure.lang.AFunction;

import java.util.Optional;

/**
 * torvania.presto.util/opt: the Optional's value, or nil.
 */
public final class util$opt extends AFunction {
    public Object invoke(Object o) {
        // An empty Optional gives nil. A non-Optional throws ClassCastException.
        return ((Optional) o).orElse(null);
    }
}
