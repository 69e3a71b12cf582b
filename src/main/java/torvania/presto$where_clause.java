package torvania;

import clojure.lang.AFunction;
import clojure.lang.ISeq;
import clojure.lang.ITransientCollection;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Symbol;

/**
 * torvania.presto/where-clause: the :where of a split: [?e attr], ?e >= start, ?e &lt; end (when
 * end), [?e card-many-attr ?v] (when given), then the filter clauses.
 */
public final class presto$where_clause extends AFunction {
    public static final Symbol e = Symbol.intern("?e");
    public static final Symbol v = Symbol.intern("?v");

    public Object invoke(Object attr, Object start, Object end, Object cardManyAttr, Object filterClauses) {
        ITransientCollection where = PersistentVector.EMPTY.asTransient();
        where = where.conj(RT.vector(e, attr)).conj(RT.vector(RT.list(Symbol.intern(">="), e, start)));
        // A nil end leaves the range open above.
        if (end != null) {
            where = where.conj(RT.vector(RT.list(Symbol.intern("<"), e, end)));
        }
        if (cardManyAttr != null) {
            where = where.conj(RT.vector(e, cardManyAttr, v));
        }
        // Filter clauses go last and may use ?e, and ?v for card-many tables.
        for (ISeq s = RT.seq(filterClauses); s != null; s = s.next()) {
            where = where.conj(s.first());
        }
        return where.persistent();
    }
}
