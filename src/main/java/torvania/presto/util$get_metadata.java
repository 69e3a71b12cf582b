/*
 * Merges all metaschemas, expands each :tables entry into tables through tables, and indexes them
 * by name. Join columns are added only after that, because a column may join to a table built from
 * a later entry, so the complete name map must exist first. The tables with their join columns are
 * then indexed by name again.
 */
package torvania.presto;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.ISeq;
import clojure.lang.ITransientCollection;
import clojure.lang.Keyword;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * torvania.presto.util/get-metadata: the tables of one database (schema: its attributes), by name,
 * from the merged metaschemas: each :tables entry's tables, with the :joins columns added.
 */
public final class util$get_metadata extends AFunction {
    public static final Var applyVar = RT.var("clojure.core", "apply");
    public static final Var mergeWithVar = RT.var("clojure.core", "merge-with");
    public static final Var mergeVar = RT.var("clojure.core", "merge");
    public static final Var tablesVar = RT.var("torvania.presto.util", "tables");
    public static final Var mapByVar = RT.var("torvania.presto.util", "map-by");
    public static final Var addJoinColsVar = RT.var("torvania.presto.util", "add-join-cols");
    public static final Keyword tablesKey = Keyword.intern("tables");
    public static final Keyword joinsKey = Keyword.intern("joins");
    public static final Keyword nameKey = Keyword.intern("name");

    public Object invoke(Object schemaName, Object metaschemas, Object schema) {
        // merge-with merge merges each top-level key's maps, so two metaschemas' :tables combine
        // and a later entry for the same attribute replaces the earlier one; e.g. {:tables {:a/x
        // {}}} and {:tables {:b/y {}}} give {:tables {:a/x {} :b/y {}}}.
        Object metaschema = ((IFn) applyVar.getRawRoot()).invoke(mergeWithVar.getRawRoot(), mergeVar.getRawRoot(), metaschemas);
        ITransientCollection tables = PersistentVector.EMPTY.asTransient();
        for (ISeq s = RT.seq(RT.get(metaschema, tablesKey)); s != null; s = s.next()) {
            // tables returns nil when the schema lacks the entry's attribute, and seq of nil skips
            // it.
            for (ISeq t = RT.seq(((IFn) tablesVar.getRawRoot()).invoke(schemaName, schema, s.first())); t != null; t = t.next()) {
                tables = tables.conj(t.first());
            }
        }
        IFn mapBy = (IFn) mapByVar.getRawRoot();
        // Tables with the same name collapse to the last one seen.
        Object tm = mapBy.invoke(nameKey, tables.persistent());
        ITransientCollection joined = PersistentVector.EMPTY.asTransient();
        // Iterates the map's values, so the order follows the hash map, not the metaschema.
        for (ISeq s = RT.vals(tm); s != null; s = s.next()) {
            joined = joined.conj(((IFn) addJoinColsVar.getRawRoot()).invoke(tm, RT.get(metaschema, joinsKey), s.first()));
        }
        // Re-indexed so each name maps to its table with the join columns added.
        return mapBy.invoke(nameKey, joined.persistent());
    }
}
