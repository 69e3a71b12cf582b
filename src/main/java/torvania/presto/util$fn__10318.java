package torvania.presto;

import clojure.lang.Symbol;

/**
 * Adds torvania.presto.util to clojure.core/*loaded-libs*; the loader runs it inside a transaction.
 */
public final class util$fn__10318 extends torvania.presto$fn__10407 {
    public util$fn__10318() {
        // Passes the namespace symbol that gets recorded as loaded.
        super(Symbol.intern(null, "torvania.presto.util"));
    }
}
