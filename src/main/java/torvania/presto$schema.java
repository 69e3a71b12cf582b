/*
 * Reads every attribute's ident, value type and cardinality in one Datalog query and indexes them
 * by ident, so table building can look up an attribute's spec directly.
 */
package torvania;

import clojure.lang.AFunction;
import clojure.lang.ISeq;
import clojure.lang.ITransientMap;
import clojure.lang.Keyword;
import clojure.lang.PersistentHashMap;
import clojure.lang.RT;

/**
 * torvania.presto/schema: the database's attributes, ident -> {:db/ident :db/valueType
 * :db/cardinality}, through the client's q.
 */
public final class presto$schema extends AFunction {
    /**
     * The order of the variables here fixes the tuple indexes 0, 1 and 2 that invoke reads.
     */
    public static final Object find = RT.readString("[?ident ?type ?card]");
    /**
     * All three clauses join on ?a, so an entity that lacks a value type or a cardinality produces
     * no tuple.
     */
    public static final Object where = RT.readString("[[?a :db/ident ?ident] [?a :db/valueType ?type] [?a :db/cardinality ?card]]");
    public static final Keyword identKey = Keyword.intern("db", "ident");
    public static final Keyword valueTypeKey = Keyword.intern("db", "valueType");
    public static final Keyword cardinalityKey = Keyword.intern("db", "cardinality");

    public Object invoke(Object db) {
        ITransientMap attrs = PersistentHashMap.EMPTY.asTransient();
        for (ISeq s = RT.seq(presto$split_rows.q(db, find, where)); s != null; s = s.next()) {
            Object ident = RT.nth(s.first(), 0);
            // Example: the tuple [:person/name :db.type/string :db.cardinality/one] becomes
            // :person/name -> {:db/ident :person/name :db/valueType :db.type/string
            // :db/cardinality :db.cardinality/one}; a repeated ident overwrites the earlier entry.
            attrs = attrs.assoc(ident, RT.map(identKey, ident, valueTypeKey, RT.nth(s.first(), 1), cardinalityKey, RT.nth(s.first(), 2)));
        }
        return attrs.persistent();
    }
}
