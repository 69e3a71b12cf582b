package torvania.presto;

import clojure.lang.AFunction;
import clojure.lang.ISeq;
import clojure.lang.ITransientCollection;
import clojure.lang.Keyword;
import clojure.lang.PersistentVector;
import clojure.lang.RT;

/**
 * torvania.presto.util/join-cols: for each column of table whose attribute is a key of joins and
 * whose target table is in tm (tables by name), one column per attribute column of the target:
 * named col__target-col, read along the path [ref-attr target-attr].
 */
public final class util$join_cols extends AFunction {
    public static final Keyword nameKey = Keyword.intern("name");
    public static final Keyword attrKey = Keyword.intern("attr");
    public static final Keyword typeKey = Keyword.intern("type");
    public static final Keyword pathKey = Keyword.intern("path");
    public static final Keyword colsKey = Keyword.intern("cols");
    public static final Keyword dbId = Keyword.intern("db", "id");

    public Object invoke(Object tm, Object joins, Object table) {
        ITransientCollection result = PersistentVector.EMPTY.asTransient();
        for (ISeq s = RT.seq(RT.get(table, colsKey)); s != null; s = s.next()) {
            Object col = s.first();
            // nil when the attr is not in joins or the target table is not in tm. The loop below
            // then adds nothing.
            Object target = RT.get(tm, RT.get(joins, RT.get(col, attrKey)));
            for (ISeq t = RT.seq(RT.get(target, colsKey)); t != null; t = t.next()) {
                Object targetCol = t.first();
                // The target's db__id is skipped, since col already holds that id.
                if (!dbId.equals(RT.get(targetCol, attrKey))) {
                    // E.g. col owner and target column name give owner__name, read along [owner's
                    // attr, name's attr].
                    result = result.conj(RT.map(nameKey, RT.get(col, nameKey) + "__" + RT.get(targetCol, nameKey),
                            attrKey, RT.get(targetCol, attrKey), typeKey, RT.get(targetCol, typeKey),
                            pathKey, RT.vector(RT.get(col, attrKey), RT.get(targetCol, attrKey))));
                }
            }
        }
        return result.persistent();
    }
}
