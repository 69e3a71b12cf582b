package torvania;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * torvania.presto/split-points: every size-th id, ascending, of the entities that have attr. Split i
 * reads the ids from point i up to point i+1, the last one to the end.
 */
public final class presto$split_points extends AFunction {
    public static final Var qVar = RT.var("torvania.client.api", "q");
    public static final Symbol e = Symbol.intern("?e");

    public Object invoke(Object db, Object attr, Object size) {
        Object query = RT.map(Keyword.intern("find"), RT.vector(e), Keyword.intern("where"), RT.vector(RT.vector(e, attr)));
        List<Long> ids = new ArrayList<>();
        Object result = ((IFn) qVar.getRawRoot()).invoke(RT.map(Keyword.intern("query"), query, Keyword.intern("args"), RT.vector(db)));
        for (ISeq s = RT.seq(result); s != null; s = s.next()) {
            ids.add(((Number) RT.nth(s.first(), 0)).longValue());
        }
        Collections.sort(ids);
        List<Long> points = new ArrayList<>();
        for (int i = 0; i < ids.size(); i += ((Number) size).intValue()) {
            points.add(ids.get(i));
        }
        return PersistentVector.create(points);
    }
}
