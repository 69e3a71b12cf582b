package torvania;

import clojure.lang.AFunction;
import clojure.lang.ISeq;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Symbol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * torvania.presto/split-points: every size-th id, ascending, of the entities that have attr. Split i
 * reads the ids from point i up to point i+1, the last one to the end.
 */
public final class presto$split_points extends AFunction {
    public static final Symbol e = Symbol.intern("?e");

    public Object invoke(Object db, Object attr, Object size) {
        // Queries every entity id that has attr, then keeps each size-th one.
        return PersistentVector.create(points(presto$split_rows.q(db, RT.vector(e), RT.vector(RT.vector(e, attr))), size));
    }

    /**
     * Every size-th of the ids that start the tuples of a q result, ascending; split-rows cuts its
     * chunks with it too.
     */
    static List<Long> points(Object result, Object size) {
        List<Long> ids = new ArrayList<>();
        for (ISeq s = RT.seq(result); s != null; s = s.next()) {
            ids.add(((Number) RT.first(s.first())).longValue());
        }
        // Sorted so the points ascend and each split covers a contiguous id range.
        Collections.sort(ids);
        List<Long> points = new ArrayList<>();
        // For ids [3 5 8 9 12] and size 2 the points are [3 8 12]. No ids gives no points. size
        // must be at least 1.
        for (int i = 0; i < ids.size(); i += ((Number) size).intValue()) {
            points.add(ids.get(i));
        }
        return points;
    }
}
