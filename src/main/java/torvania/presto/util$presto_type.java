/*
 * Maps a column's value type to the Presto type that split-rows' prestoValue output is read as:
 * keyword and uuid become VARCHAR because they are read as strings, and ref becomes BIGINT because
 * a ref is read as its entity id.
 */
package torvania.presto;

import clojure.lang.AFunction;
import clojure.lang.RT;

import io.prestosql.spi.type.BigintType;
import io.prestosql.spi.type.BooleanType;
import io.prestosql.spi.type.DoubleType;
import io.prestosql.spi.type.TimestampType;
import io.prestosql.spi.type.VarcharType;

/**
 * torvania.presto.util/presto-type: the Presto type of a column, from its Torvania value type.
 */
public final class util$presto_type extends AFunction {
    public static final Object typeKey = RT.keyword(null, "type");
    public static final Object types = RT.map(
            RT.keyword("db.type", "string"), VarcharType.VARCHAR,
            RT.keyword("db.type", "keyword"), VarcharType.VARCHAR,
            RT.keyword("db.type", "uuid"), VarcharType.VARCHAR,
            RT.keyword("db.type", "long"), BigintType.BIGINT,
            RT.keyword("db.type", "ref"), BigintType.BIGINT,
            RT.keyword("db.type", "double"), DoubleType.DOUBLE,
            RT.keyword("db.type", "float"), DoubleType.DOUBLE,
            RT.keyword("db.type", "boolean"), BooleanType.BOOLEAN,
            RT.keyword("db.type", "instant"), TimestampType.TIMESTAMP_MILLIS);

    public Object invoke(Object col) {
        Object type = RT.get(col, typeKey);
        Object prestoType = RT.get(types, type);
        // A value type missing from the map, e.g. :db.type/bigdec, throws with the type in the
        // message, so a table holding such a column fails when its types are looked up.
        if (prestoType == null) {
            throw new IllegalArgumentException("No matching clause: " + type);
        }
        return prestoType;
    }
}
