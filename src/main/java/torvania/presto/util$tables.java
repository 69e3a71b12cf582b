/*
 * Builds the table descriptions for one metaschema entry from the map that schema returns. It
 * gathers the attributes in the entry attribute's namespace, adds :include, drops :exclude and
 * turns each remaining attribute into a column. Card-many attributes are split off into two-column
 * tables of their own. The namespace table comes first, followed by the card-many tables, each
 * keeping the entry's :attr so that the split readers select entities that have it.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * torvania.presto.util/tables: the tables of one metaschema :tables entry [attr opts]. The table is
 * named after attr's namespace; its columns are db__id and the cardinality-one attributes of that
 * namespace (sorted), then :include, less :exclude, named by :rename or by their name. Each
 * cardinality-many attribute of that set gives a table of its own. None when schema lacks attr.
 */
public final class util$tables extends AFunction {
    public static final Var prestoNameVar = RT.var("torvania.presto.util", "presto-name");
    public static final Keyword schemaKey = Keyword.intern("schema");
    public static final Keyword nameKey = Keyword.intern("name");
    public static final Keyword attrKey = Keyword.intern("attr");
    public static final Keyword typeKey = Keyword.intern("type");
    public static final Keyword pathKey = Keyword.intern("path");
    public static final Keyword colsKey = Keyword.intern("cols");
    public static final Keyword cardManyAttrKey = Keyword.intern("card-many-attr");
    public static final Keyword cardManyTypeKey = Keyword.intern("card-many-type");
    public static final Keyword includeKey = Keyword.intern("include");
    public static final Keyword excludeKey = Keyword.intern("exclude");
    public static final Keyword renameKey = Keyword.intern("rename");
    public static final Keyword dbId = Keyword.intern("db", "id");
    public static final Keyword valueTypeKey = Keyword.intern("db", "valueType");
    public static final Keyword cardinalityKey = Keyword.intern("db", "cardinality");
    public static final Keyword cardinalityMany = Keyword.intern("db.cardinality", "many");
    /**
     * Every table starts with this column, whose path [:db/id] reads the entity's id from the
     * pull.
     */
    public static final Object idCol = RT.map(nameKey, "db__id", attrKey, dbId, typeKey, Keyword.intern("db.type", "long"), pathKey, RT.vector(dbId));

    public Object invoke(Object schemaName, Object schema, Object entry) {
        Keyword attr = (Keyword) RT.nth(entry, 0);
        Object opts = RT.nth(entry, 1);
        if (RT.get(schema, attr) == null) {
            return null;
        }
        IFn prestoName = (IFn) prestoNameVar.getRawRoot();
        // Example: attr :order-line/qty gives the table name "order_line".
        String table = (String) prestoName.invoke(attr.getNamespace());
        List<Object> attrs = new ArrayList<>();
        for (ISeq s = RT.keys(schema); s != null; s = s.next()) {
            if (attr.getNamespace().equals(((Keyword) s.first()).getNamespace())) {
                attrs.add(s.first());
            }
        }
        // Sorted by keyword order (namespace, then name), so the column order is stable; :include
        // entries follow in their listed order.
        Collections.sort((List) attrs);
        for (ISeq s = RT.seq(RT.get(opts, includeKey)); s != null; s = s.next()) {
            // An included attribute is skipped when it is already present or missing from the
            // schema.
            if (!attrs.contains(s.first()) && RT.get(schema, s.first()) != null) {
                attrs.add(s.first());
            }
        }
        for (ISeq s = RT.seq(RT.get(opts, excludeKey)); s != null; s = s.next()) {
            // remove(Object) drops the first equal element, and the list holds no duplicates, so
            // the attribute is gone after this call.
            attrs.remove(s.first());
        }
        ITransientCollection cols = ((ITransientCollection) PersistentVector.EMPTY.asTransient()).conj(idCol);
        ITransientCollection cardManyTables = PersistentVector.EMPTY.asTransient();
        for (Object a : attrs) {
            Object spec = RT.get(schema, a);
            // A :rename entry wins; without one, e.g. :order/total-price becomes "total_price".
            String colName = (String) RT.get(RT.get(opts, renameKey), a, prestoName.invoke(((Keyword) a).getName()));
            Object col = RT.map(nameKey, colName, attrKey, a, typeKey, RT.get(spec, valueTypeKey), pathKey, RT.vector(a));
            // Example: :order/tags gives the table "order_tags" with db__id and the tags column;
            // its :attr stays the entry's attribute, so the split reads entities that have it and
            // joins them to each value of the card-many attribute.
            if (cardinalityMany.equals(RT.get(spec, cardinalityKey))) {
                cardManyTables = cardManyTables.conj(RT.map(schemaKey, schemaName,
                        nameKey, table + "_" + prestoName.invoke(((Keyword) a).getName()),
                        attrKey, attr, cardManyAttrKey, a, cardManyTypeKey, RT.get(spec, valueTypeKey),
                        colsKey, RT.vector(idCol, col)));
            } else {
                cols = cols.conj(col);
            }
        }
        // The main table is consed onto the card-many tables; an empty vector seqs to nil, which
        // gives a one-element list.
        return RT.cons(RT.map(schemaKey, schemaName, nameKey, table, attrKey, attr, colsKey, cols.persistent()),
                RT.seq(cardManyTables.persistent()));
    }
}
