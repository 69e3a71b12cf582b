package torvania.presto;

import clojure.lang.Symbol;

/**
 * The loading function of the torvania.presto.util ns form: it requires clojure.edn.
 */
public final class util$loading__6721__auto____10316 extends torvania.presto$loading__6721__auto____2218 {
    public util$loading__6721__auto____10316() {
        // Passes clojure.edn, the one namespace this ns requires.
        super(Symbol.intern(null, "clojure.edn"));
    }
}
