package torvania.presto;

import clojure.lang.Symbol;

/**
 * Adds torvania.presto.jhandle to clojure.core/*loaded-libs*; the loader runs it inside a transaction.
 */
public final class jhandle$fn__10309 extends torvania.presto$fn__10407 {
    public jhandle$fn__10309() {
        // Passes the namespace symbol that gets recorded as loaded.
        super(Symbol.intern(null, "torvania.presto.jhandle"));
    }
}
