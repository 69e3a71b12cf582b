/*
 * Turns a split's range of entity ids into Presto rows. invoke first sorts the columns' paths into
 * a pull on the entity and, for a card-many table, a pull on the value ?v, and builds one find
 * vector from both. It then queries the split's ids once and cuts them into chunk-sized id ranges
 * with split-points' points. The returned lazy seq runs one query per range only when that range
 * is reached, passing the range bounds to where-clause. It turns each tuple into a row through
 * get-in on each column's path and prestoValue.
 */
package torvania;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.IPersistentCollection;
import clojure.lang.ISeq;
import clojure.lang.ITransientCollection;
import clojure.lang.Keyword;
import clojure.lang.LazySeq;
import clojure.lang.PersistentArrayMap;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * torvania.presto/split-rows: the rows of a split, one value per col in order, as a Presto record
 * cursor reads them (NULL where the entity lacks the attribute). A card-many table has one row per
 * (entity, value). The rows are read lazily, chunk rows at a time: each chunk is one query that
 * pulls the columns' paths from the entity (and from a referenced card-many value).
 */
public final class presto$split_rows extends AFunction {
    /**
     * Vars are resolved once, but their roots are read at call time, so redefined functions are
     * picked up.
     */
    public static final Var qVar = RT.var("torvania.client.api", "q");
    public static final Var whereClauseVar = RT.var("torvania.presto", "where-clause");
    public static final Var pullizeVar = RT.var("torvania.presto", "pullize");
    public static final Var assocInVar = RT.var("clojure.core", "assoc-in");
    public static final Var getInVar = RT.var("clojure.core", "get-in");
    public static final Var concatVar = RT.var("clojure.core", "concat");
    public static final Keyword pathKey = Keyword.intern("path");
    public static final Keyword typeKey = Keyword.intern("type");
    public static final Keyword dbId = Keyword.intern("db", "id");
    public static final Keyword refType = Keyword.intern("db.type", "ref");
    public static final Symbol e = Symbol.intern("?e");
    public static final Symbol v = Symbol.intern("?v");
    public static final Symbol pull = Symbol.intern("pull");

    /**
     * The client's q of {:find find :where where} over db; schema, split-points and split-count query through it too.
     */
    static Object q(Object db, Object find, Object where) {
        // The db is the query's only input.
        Object query = RT.map(Keyword.intern("find"), find, Keyword.intern("where"), where);
        return ((IFn) qVar.getRawRoot()).invoke(RT.map(Keyword.intern("query"), query, Keyword.intern("args"), RT.vector(db)));
    }

    /**
     * The value a Presto record cursor reads for the Torvania value x of a column of that type.
     */
    static Object prestoValue(Object type, Object x) {
        // A pulled ref arrives as a map such as {:db/id 42}, and the id is what the BIGINT column
        // receives; a map without :db/id gives null.
        if (x instanceof Map) {
            x = ((Map) x).get(dbId);
        }
        if (x == null) {
            return null;
        }
        // type is the column's value type keyword, e.g. :db.type/instant, and only its name part
        // is matched; any other name, such as long, ref, string or boolean, passes x through
        // unchanged.
        switch (((Keyword) type).getName()) {
            case "keyword":
                // The keyword's symbol prints without the leading colon, so :color/red becomes
                // "color/red".
                return ((Keyword) x).sym.toString();
            case "uuid":
                return x.toString();
            case "instant":
                // Milliseconds are scaled by 1000, e.g. a Date at 1500 ms gives 1500000.
                return ((Date) x).getTime() * 1000L;
            case "double":
            case "float":
                // A float is widened so that both float and double columns yield a Java double.
                return ((Number) x).doubleValue();
            default:
                return x;
        }
    }

    public Object invoke(Object chunk, final Object db, final Object attr, final Object cols, Object start, final Object end,
            final Object cardManyAttr, Object cardManyType, final Object filterClauses) {
        final IFn whereClause = (IFn) whereClauseVar.getRawRoot();
        IFn assocIn = (IFn) assocInVar.getRawRoot();
        Object entityPaths = PersistentArrayMap.EMPTY;
        Object valuePaths = PersistentArrayMap.EMPTY;
        // Each column's path is merged into a nested map through assoc-in with nil leaves, which
        // pullize later turns into a pull pattern.
        for (ISeq s = RT.seq(cols); s != null; s = s.next()) {
            Object path = RT.get(s.first(), pathKey);
            if (refType.equals(RT.get(s.first(), typeKey))) {
                // A ref column pulls :db/id beneath the ref, e.g. [:order/customer] becomes
                // [:order/customer :db/id], so the pull returns {:db/id n} for prestoValue.
                path = RT.conj((IPersistentCollection) path, dbId);
            }
            // Paths that start with the card-many attribute are read from ?v instead of the
            // entity, and only the rest of the path goes to the value pull, e.g. [:tag/name] from
            // [:item/tags :tag/name]. A path holding only the attribute needs no pull, because ?v
            // itself is the value.
            if (cardManyAttr != null && Util.equiv(RT.first(path), cardManyAttr)) {
                if (RT.next(path) != null) {
                    valuePaths = assocIn.invoke(valuePaths, RT.next(path), null);
                }
            } else {
                entityPaths = assocIn.invoke(entityPaths, path, null);
            }
        }
        IFn pullize = (IFn) pullizeVar.getRawRoot();
        ITransientCollection find = PersistentVector.EMPTY.asTransient();
        // Tuple layout: 0 is ?e, 1 is the entity pull, 2 is ?v (card-many only) and 3 is the value
        // pull (only when pullsValue); the row code below reads these indexes.
        find = find.conj(e).conj(RT.list(pull, e, pullize.invoke(entityPaths)));
        if (cardManyAttr != null) {
            find = find.conj(v);
        }
        final boolean pullsValue = RT.count(valuePaths) > 0;
        if (pullsValue) {
            find = find.conj(RT.list(pull, v, pullize.invoke(valuePaths)));
        }
        final Object chunkFind = find.persistent();

        // One query over the whole split gathers the ids that place the chunk bounds; points reads
        // the first element of each tuple, so for card-many every (?e ?v) tuple counts toward the
        // chunk size.
        Object ids = q(db, cardManyAttr == null ? RT.vector(e) : RT.vector(e, v), whereClause.invoke(attr, start, end, cardManyAttr, filterClauses));
        // Example: ids 10 through 19 with chunk 4 give the ascending bounds [10 14 18].
        final List<Long> bounds = presto$split_points.points(ids, chunk);

        IFn chunkRows = new AFn() {
            public Object invoke(Object lo, Object hi) {
                ITransientCollection rows = PersistentVector.EMPTY.asTransient();
                IFn getIn = (IFn) getInVar.getRawRoot();
                // Each chunk selects ?e in [lo, hi), so neighbouring chunks never share an entity.
                for (ISeq s = RT.seq(q(db, chunkFind, whereClause.invoke(attr, lo, hi, cardManyAttr, filterClauses))); s != null; s = s.next()) {
                    Object tuple = s.first();
                    Object entity = RT.nth(tuple, 1);
                    if (cardManyAttr != null) {
                        // The value, or its pulled map when pullsValue, is placed under the
                        // card-many attribute in the entity map, so column paths starting with
                        // that attribute resolve through get-in like any other path.
                        entity = RT.assoc(entity, cardManyAttr, RT.nth(tuple, pullsValue ? 3 : 2));
                    }
                    ITransientCollection row = PersistentVector.EMPTY.asTransient();
                    for (ISeq c = RT.seq(cols); c != null; c = c.next()) {
                        // Row values follow the order of cols; a path missing from the entity
                        // yields nil and so NULL.
                        row = row.conj(prestoValue(RT.get(c.first(), typeKey), getIn.invoke(entity, RT.get(c.first(), pathKey))));
                    }
                    rows = rows.conj(row.persistent());
                }
                return rows.persistent();
            }
        };
        // With no ids, bounds is empty and the lazy seq ends without running any chunk query.
        return chunks(bounds, 0, chunkRows, end);
    }

    /**
     * Chunk i spans bounds[i] to bounds[i+1], and the last chunk runs to end, which may be nil;
     * e.g. bounds [10 14 18] with end 25 give [10,14), [14,18) and [18,25).
     */
    static Object chunks(final List<Long> bounds, final int i, final IFn chunkRows, final Object end) {
        return new LazySeq(new AFn() {
            public Object invoke() {
                if (i >= bounds.size()) {
                    return null;
                }
                Object hi = i + 1 < bounds.size() ? bounds.get(i + 1) : end;
                // concat with the recursive, still unrealized seq means a chunk's query runs only
                // when the consumer reaches it.
                return ((IFn) concatVar.getRawRoot()).invoke(chunkRows.invoke(bounds.get(i), hi), chunks(bounds, i + 1, chunkRows, end));
            }
        });
    }
}
