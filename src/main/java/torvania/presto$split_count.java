/*
 * Counts a split's rows with the same where clause that split-rows uses, so the count covers the
 * same entities and values as a read.
 */
package torvania;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * torvania.presto/split-count: the number of rows of a split, for queries that read no column.
 */
public final class presto$split_count extends AFunction {
    public static final Var whereClauseVar = RT.var("torvania.presto", "where-clause");

    public Object invoke(Object db, Object attr, Object start, Object end, Object cardManyAttr, Object filterClauses) {
        // For a card-many table ?v stays in the find, so each (entity, value) pair is its own
        // tuple and counts as one row.
        Object find = cardManyAttr == null ? RT.vector(Symbol.intern("?e")) : RT.vector(Symbol.intern("?e"), Symbol.intern("?v"));
        Object where = ((IFn) whereClauseVar.getRawRoot()).invoke(attr, start, end, cardManyAttr, filterClauses);
        // Boxed as a long.
        return (long) RT.count(presto$split_rows.q(db, find, where));
    }
}
