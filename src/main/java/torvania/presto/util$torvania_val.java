package torvania.presto;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;

import io.airlift.slice.Slice;

import java.util.Date;
import java.util.UUID;

/**
 * torvania.presto.util/torvania-val: the Torvania value of a Presto value v of column col (a Slice
 * for string, keyword and uuid columns, epoch micros for instants). A float column's value stays the
 * double that Presto compares, so no precision is lost to the comparison.
 */
public final class util$torvania_val extends AFunction {
    public static final Object typeKey = RT.keyword(null, "type");

    public Object invoke(Object col, Object v) {
        // Only the keyword's name is matched, so :db.type/string selects "string". Types with no
        // case here, such as long, ref, double and boolean, pass through unchanged.
        switch (((Keyword) RT.get(col, typeKey)).getName()) {
            case "string":
                return ((Slice) v).toStringUtf8();
            case "keyword":
                return Keyword.intern(((Slice) v).toStringUtf8());
            case "uuid":
                return UUID.fromString(((Slice) v).toStringUtf8());
            case "float":
                return ((Number) v).doubleValue();
            case "instant":
                // Micros to millis, rounding toward negative infinity: -1500 becomes -2 ms, where
                // plain division would give -1 and shift pre-epoch instants forward.
                return new Date(Math.floorDiv((Long) v, 1000L));
            default:
                return v;
        }
    }
}
