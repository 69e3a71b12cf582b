/*
 * Appends the columns that join-cols derives from the table's ref attributes to the table's :cols,
 * with into putting them after the existing columns when :cols is a vector; tm and joins pass
 * through unchanged.
 */
package torvania.presto;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * torvania.presto.util/add-join-cols: table with its join columns added to :cols.
 */
public final class util$add_join_cols extends AFunction {
    public static final Var joinColsVar = RT.var("torvania.presto.util", "join-cols");
    public static final Var intoVar = RT.var("clojure.core", "into");
    public static final Keyword colsKey = Keyword.intern("cols");

    public Object invoke(Object tm, Object joins, Object table) {
        Object joinCols = ((IFn) joinColsVar.getRawRoot()).invoke(tm, joins, table);
        return RT.assoc(table, colsKey, ((IFn) intoVar.getRawRoot()).invoke(RT.get(table, colsKey), joinCols));
    }
}
