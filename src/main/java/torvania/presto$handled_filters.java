/*
 * Walks each column-handle/Domain pair and decides, column by column, whether the Domain can be
 * turned into query clauses; a column it cannot express is skipped and left out of the result. The
 * column's variable is chosen first and the Domain checked after that. A clause vector is then
 * built from a binding clause, for plain columns only, and either one equality or up to two bound
 * comparisons, each made by predicate. The returned map is what applyFilter merges into a table
 * handle and removes from the remaining domains.
 */
package torvania;

import clojure.lang.AFunction;
import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.ITransientCollection;
import clojure.lang.ITransientMap;
import clojure.lang.Keyword;
import clojure.lang.PersistentHashMap;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Util;
import clojure.lang.Var;

import io.prestosql.spi.predicate.Domain;
import io.prestosql.spi.predicate.Marker;
import io.prestosql.spi.predicate.Range;
import io.prestosql.spi.predicate.Ranges;

import java.util.Map;

/**
 * torvania.presto/handled-filters: the datalog clauses, by column handle, of the Domains that a
 * Torvania query enforces exactly: no nulls, one value or one range, on db__id (?e), the card-many
 * value (?v) or a plain column (bound by [?e attr ?_name]). Keywords and uuids order apart from
 * their varchar text, so on those only one value is enforced.
 */
public final class presto$handled_filters extends AFunction {
    public static final Var torvaniaValVar = RT.var("torvania.presto.util", "torvania-val");
    public static final Keyword attrKey = Keyword.intern("attr");
    public static final Keyword nameKey = Keyword.intern("name");
    public static final Keyword pathKey = Keyword.intern("path");
    public static final Keyword typeKey = Keyword.intern("type");
    public static final Object textOrderedApart = RT.set(Keyword.intern("db.type", "keyword"), Keyword.intern("db.type", "uuid"));
    public static final Keyword dbId = Keyword.intern("db", "id");
    public static final Symbol e = Symbol.intern("?e");
    public static final Symbol v = Symbol.intern("?v");

    public Object invoke(Object cardManyAttr, Object domains) {
        ITransientMap handled = PersistentHashMap.EMPTY.asTransient();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) domains).entrySet()) {
            Object col = ((IDeref) entry.getKey()).deref();
            Domain domain = (Domain) entry.getValue();
            Object attr = RT.get(col, attrKey);
            // ?e for db/id, ?v for the card-many attribute, ?_name for a column with a one-element
            // :path; anything else, such as a two-step path, gets no variable and is skipped.
            Symbol x = dbId.equals(attr) ? e
                    : cardManyAttr != null && Util.equiv(attr, cardManyAttr) ? v
                    : RT.count(RT.get(col, pathKey)) == 1 ? Symbol.intern("?_" + RT.get(col, nameKey))
                    : null;
            if (x == null || domain.isNullAllowed()) {
                continue;
            }
            Ranges ranges = domain.getValues().getRanges();
            // Only a single range qualifies; e.g. x in (1, 5) has two ranges and is skipped, while
            // 1 <= x < 5 has one, so the span below is that range itself.
            if (ranges.getRangeCount() != 1) {
                continue;
            }
            Range range = ranges.getSpan();
            if (!range.isSingleValue() && !range.isAll() && RT.booleanCast(RT.contains(textOrderedApart, RT.get(col, typeKey)))) {
                continue;
            }
            ITransientCollection clauses = PersistentVector.EMPTY.asTransient();
            // ?e and ?v are already bound by the query, while a plain column needs [?e attr
            // ?_name] to bind its variable before the comparison.
            if (x != e && x != v) {
                clauses = clauses.conj(RT.vector(e, attr, x));
            }
            if (range.isSingleValue()) {
                clauses = clauses.conj(predicate("=", x, col, range.getSingleValue()));
            } else {
                Marker low = range.getLow();
                Marker high = range.getHigh();
                // An unbounded side adds nothing; e.g. x > 3 gives a single > clause, and an all
                // range with no nulls gives only the binding clause.
                if (!low.isLowerUnbounded()) {
                    clauses = clauses.conj(predicate(low.getBound() == Marker.Bound.EXACTLY ? ">=" : ">", x, col, low.getValue()));
                }
                if (!high.isUpperUnbounded()) {
                    clauses = clauses.conj(predicate(high.getBound() == Marker.Bound.EXACTLY ? "<=" : "<", x, col, high.getValue()));
                }
            }
            handled = handled.assoc(entry.getKey(), clauses.persistent());
        }
        return handled.persistent();
    }

    /**
     * Wraps one comparison as a one-element clause vector holding (op x val), where val is the
     * Presto value converted by torvania-val using the column map.
     */
    static Object predicate(String op, Symbol x, Object col, Object prestoValue) {
        return RT.vector(RT.list(Symbol.intern(op), x, ((IFn) torvaniaValVar.getRawRoot()).invoke(col, prestoValue)));
    }
}
