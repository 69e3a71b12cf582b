/*
 * Builds one Connector per catalog from the config map. It reads the endpoint, databases,
 * metaschemas and split-size properties, makes one client, and stores each database's connect
 * thunk, wrapped by delay-success*, under its trimmed name, which becomes a schema name. The conns
 * map, the fn-cache-wrapped tables function and dbOf are closed over by the metadata, the split
 * manager and the record set provider, which all reach a schema's db through dbOf. Metadata turns
 * table and column maps into handles, and applyFilter adds clauses from handled-filters to a new
 * table handle. getSplits cuts a table into ranges from split-points, and getRecordSet fetches the
 * rows or a row count for one range.
 */
package torvania;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

import io.prestosql.spi.connector.ColumnHandle;
import io.prestosql.spi.connector.ColumnMetadata;
import io.prestosql.spi.connector.Connector;
import io.prestosql.spi.connector.ConnectorMetadata;
import io.prestosql.spi.connector.ConnectorRecordSetProvider;
import io.prestosql.spi.connector.ConnectorSession;
import io.prestosql.spi.connector.ConnectorSplit;
import io.prestosql.spi.connector.ConnectorSplitManager;
import io.prestosql.spi.connector.ConnectorSplitSource;
import io.prestosql.spi.connector.ConnectorTableHandle;
import io.prestosql.spi.connector.ConnectorTableMetadata;
import io.prestosql.spi.connector.ConnectorTableProperties;
import io.prestosql.spi.connector.ConnectorTransactionHandle;
import io.prestosql.spi.connector.Constraint;
import io.prestosql.spi.connector.ConstraintApplicationResult;
import io.prestosql.spi.connector.FixedSplitSource;
import io.prestosql.spi.connector.InMemoryRecordSet;
import io.prestosql.spi.connector.RecordSet;
import io.prestosql.spi.connector.SchemaTableName;
import io.prestosql.spi.connector.SchemaTablePrefix;
import io.prestosql.spi.predicate.Domain;
import io.prestosql.spi.predicate.TupleDomain;
import io.prestosql.spi.transaction.IsolationLevel;
import io.prestosql.spi.type.Type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * torvania.presto/create-connector: the Connector of a catalog. One client for torvania.endpoint;
 * for each database of torvania.databases (a schema) a connection made on first use and retried
 * until it succeeds; the tables of a schema from get-metadata over the torvania.metaschemas files,
 * kept once made. Handle states are the table and column maps (plus the pushed-down filter clauses)
 * and the split's [start end) range.
 */
public final class presto$create_connector extends AFunction {
    /**
     * These vars are resolved once, at class load; each use reads getRawRoot at call time, so a
     * function redefined in its namespace is picked up by later calls.
     */
    public static final Var readPropertyVar = RT.var("torvania.presto.util", "read-property");
    public static final Var delaySuccessStarVar = RT.var("torvania.presto.util", "delay-success*");
    public static final Var readEdnFilesVar = RT.var("torvania.presto.util", "read-edn-files");
    public static final Var fnCacheVar = RT.var("torvania.presto.util", "fn-cache");
    public static final Var getMetadataVar = RT.var("torvania.presto.util", "get-metadata");
    public static final Var prestoTypeVar = RT.var("torvania.presto.util", "presto-type");
    public static final Var clientVar = RT.var("torvania.client.api", "client");
    public static final Var connectVar = RT.var("torvania.client.api", "connect");
    public static final Var dbVar = RT.var("torvania.client.api", "db");
    public static final Var schemaVar = RT.var("torvania.presto", "schema");
    public static final Var splitPointsVar = RT.var("torvania.presto", "split-points");
    public static final Var splitCountVar = RT.var("torvania.presto", "split-count");
    public static final Var splitRowsVar = RT.var("torvania.presto", "split-rows");
    public static final Var handledFiltersVar = RT.var("torvania.presto", "handled-filters");
    public static final Var theTransactionHandleVar = RT.var("torvania.presto", "the-transaction-handle");
    public static final Var tableHandleCreateVar = RT.var("torvania.presto", "TableHandle-create");
    public static final Var columnHandleCreateVar = RT.var("torvania.presto", "ColumnHandle-create");
    public static final Var splitHandleCreateVar = RT.var("torvania.presto", "SplitHandle-create");
    public static final Keyword schemaKey = Keyword.intern("schema");
    public static final Keyword nameKey = Keyword.intern("name");
    public static final Keyword attrKey = Keyword.intern("attr");
    public static final Keyword colsKey = Keyword.intern("cols");
    public static final Keyword cardManyAttrKey = Keyword.intern("card-many-attr");
    public static final Keyword cardManyTypeKey = Keyword.intern("card-many-type");
    public static final Keyword filterClausesKey = Keyword.intern("filter-clauses");
    public static final Keyword startKey = Keyword.intern("start");
    public static final Keyword endKey = Keyword.intern("end");
    /**
     * Passed as the first argument of every split-rows call.
     */
    public static final Long chunk = 1000L;

    /**
     * Unwraps a handle made by the *-create functions to its state map; every handle passed here
     * must implement IDeref or the cast fails.
     */
    static Object deref(Object handle) {
        return ((IDeref) handle).deref();
    }

    /**
     * The column name comes from the column map's :name; the Presto type is whatever presto-type
     * returns for the whole column map.
     */
    static ColumnMetadata columnMetadata(Object col) {
        return new ColumnMetadata((String) RT.get(col, nameKey), (Type) ((IFn) prestoTypeVar.getRawRoot()).invoke(col));
    }

    /**
     * Keeps the order of the table's :cols sequence; a table with nil :cols gives an empty list
     * because RT.seq of nil is null.
     */
    static List<ColumnMetadata> columnsMetadata(Object table) {
        List<ColumnMetadata> columns = new ArrayList<>();
        for (ISeq s = RT.seq(RT.get(table, colsKey)); s != null; s = s.next()) {
            columns.add(columnMetadata(s.first()));
        }
        return columns;
    }

    public Object invoke(Object catalogName, Object configMap, Object context) {
        final IFn readProperty = (IFn) readPropertyVar.getRawRoot();
        // The client is built once per connector, and every database connection below shares it.
        final Object client = ((IFn) clientVar.getRawRoot()).invoke(RT.map(Keyword.intern("endpoint"), readProperty.invoke(configMap, Keyword.intern("endpoint"))));
        final Map<String, IDeref> conns = new LinkedHashMap<>();
        // The databases property is split on commas and each piece trimmed, so "a, b" yields
        // schemas a and b; the property must be present, since split is called on it directly. A
        // repeated name replaces the earlier entry's delay but keeps its first position in the
        // LinkedHashMap's order.
        for (String name : ((String) readProperty.invoke(configMap, Keyword.intern("databases"))).split(",")) {
            // A final local per loop iteration, so that each anonymous AFn below captures its own
            // database name.
            final Object dbName = name.trim();
            // delay-success* receives the no-argument connect thunk and must return an IDeref;
            // dbOf derefs it to reach the connection.
            conns.put(name.trim(), (IDeref) ((IFn) delaySuccessStarVar.getRawRoot()).invoke(new AFn() {
                public Object invoke() {
                    return ((IFn) connectVar.getRawRoot()).invoke(client, RT.map(Keyword.intern("db-name"), dbName));
                }
            }));
        }
        // Read once, when the connector is created, and shared by every get-metadata call.
        final Object metaschemas = ((IFn) readEdnFilesVar.getRawRoot()).invoke(readProperty.invoke(configMap, Keyword.intern("metaschemas")));
        Object splitSizeProperty = readProperty.invoke(configMap, Keyword.intern("split-size"));
        // Without split-size the split size is 10000; otherwise the string is parsed by
        // Long.valueOf, so "500" gives 500, and non-numeric text throws NumberFormatException
        // while the connector is being created.
        final Long splitSize = splitSizeProperty == null ? 10000L : Long.valueOf((String) splitSizeProperty);
        // Maps a schema name to its db value through the connection's deref; for a name absent
        // from conns, get returns null and the deref throws NullPointerException, which is why
        // getTableHandle and listTables check conns before reaching it.
        final IFn dbOf = new AFn() {
            public Object invoke(Object schemaName) {
                return ((IFn) dbVar.getRawRoot()).invoke(conns.get(schemaName).deref());
            }
        };
        // For each schema name, gives the map from table name to table map that get-metadata
        // builds from the metaschemas and the schema read from that database; the function is
        // wrapped by fn-cache.
        final IFn tables = (IFn) ((IFn) fnCacheVar.getRawRoot()).invoke(new AFn() {
            public Object invoke(Object schemaName) {
                Object schema = ((IFn) schemaVar.getRawRoot()).invoke(dbOf.invoke(schemaName));
                return ((IFn) getMetadataVar.getRawRoot()).invoke(schemaName, metaschemas, schema);
            }
        });

        final ConnectorMetadata metadata = new ConnectorMetadata() {
            // A given schema name is used as is, even if unknown; listTables then skips unknown
            // names through conns.containsKey.
            List<String> schemaNames(Optional<String> schemaName) {
                return schemaName.isPresent() ? Collections.singletonList(schemaName.get()) : listSchemaNames(null);
            }

            // Schema names in the order of the databases property, copied into a new list rather
            // than handing out the key set itself.
            public List<String> listSchemaNames(ConnectorSession session) {
                return new ArrayList<>(conns.keySet());
            }

            // Returns null both for a schema absent from conns and for a table absent from that
            // schema's metadata; checking the schema first keeps tables, and with it a connection,
            // from being invoked for an unknown name.
            public ConnectorTableHandle getTableHandle(ConnectorSession session, SchemaTableName tableName) {
                if (!conns.containsKey(tableName.getSchemaName())) {
                    return null;
                }
                Object table = RT.get(tables.invoke(tableName.getSchemaName()), tableName.getTableName());
                return table == null ? null : (ConnectorTableHandle) ((IFn) tableHandleCreateVar.getRawRoot()).invoke(table);
            }

            // Both the schema and the table name come from the table map's own :schema and :name,
            // so the handle alone is enough and tables is not called.
            public ConnectorTableMetadata getTableMetadata(ConnectorSession session, ConnectorTableHandle handle) {
                Object table = deref(handle);
                return new ConnectorTableMetadata(new SchemaTableName((String) RT.get(table, schemaKey), (String) RT.get(table, nameKey)), columnsMetadata(table));
            }

            public List<SchemaTableName> listTables(ConnectorSession session, Optional<String> schemaName) {
                List<SchemaTableName> names = new ArrayList<>();
                for (String schema : schemaNames(schemaName)) {
                    // An unknown schema yields no tables rather than an error, because the seq
                    // starts as null and the loop body never runs.
                    for (ISeq s = conns.containsKey(schema) ? RT.keys(tables.invoke(schema)) : null; s != null; s = s.next()) {
                        names.add(new SchemaTableName(schema, (String) s.first()));
                    }
                }
                return names;
            }

            // Keys are column names, in :cols order; two columns with the same :name leave only
            // the later handle, at the earlier position.
            public Map<String, ColumnHandle> getColumnHandles(ConnectorSession session, ConnectorTableHandle handle) {
                Map<String, ColumnHandle> handles = new LinkedHashMap<>();
                for (ISeq s = RT.seq(RT.get(deref(handle), colsKey)); s != null; s = s.next()) {
                    handles.put((String) RT.get(s.first(), nameKey), (ColumnHandle) ((IFn) columnHandleCreateVar.getRawRoot()).invoke(s.first()));
                }
                return handles;
            }

            // Reads only the column handle's state; the table handle is not consulted.
            public ColumnMetadata getColumnMetadata(ConnectorSession session, ConnectorTableHandle tableHandle, ColumnHandle columnHandle) {
                return columnMetadata(deref(columnHandle));
            }

            // Takes the tables that listTables gives for the prefix's schema (every schema when it
            // is absent), then keeps only the prefix's table if one is given; e.g. prefix s.t
            // yields at most the entry for s.t.
            public Map<SchemaTableName, List<ColumnMetadata>> listTableColumns(ConnectorSession session, SchemaTablePrefix prefix) {
                Map<SchemaTableName, List<ColumnMetadata>> columns = new HashMap<>();
                for (SchemaTableName name : listTables(session, prefix.getSchema())) {
                    if (prefix.getTable().isEmpty() || prefix.getTable().get().equals(name.getTableName())) {
                        columns.put(name, columnsMetadata(RT.get(tables.invoke(name.getSchemaName()), name.getTableName())));
                    }
                }
                return columns;
            }

            // Returning false makes the engine use getTableProperties and applyFilter instead of
            // table layouts.
            public boolean usesLegacyTableLayouts() {
                return false;
            }

            // Empty properties claim no partitioning, ordering or predicate.
            public ConnectorTableProperties getTableProperties(ConnectorSession session, ConnectorTableHandle table) {
                return new ConnectorTableProperties();
            }

            // Returns empty when the summary has no domains (a none TupleDomain) or when no new
            // clause is added; otherwise it returns a new handle with the merged clauses, together
            // with the domains that handled-filters did not cover.
            public Optional<ConstraintApplicationResult<ConnectorTableHandle>> applyFilter(ConnectorSession session, ConnectorTableHandle handle, Constraint constraint) {
                Object table = deref(handle);
                Optional<Map<ColumnHandle, Domain>> domains = constraint.getSummary().getDomains();
                if (domains.isEmpty()) {
                    return Optional.empty();
                }
                Map<?, ?> handled = (Map<?, ?>) ((IFn) handledFiltersVar.getRawRoot()).invoke(RT.get(table, cardManyAttrKey), domains.get());
                // Starts from the clauses already pushed down, or from an empty vector; the List
                // cast below relies on this being a vector.
                Object clauses = RT.get(table, filterClausesKey, clojure.lang.PersistentVector.EMPTY);
                boolean handlesNew = false;
                // A copy of all the domains; each column that handled-filters covered is removed,
                // and what remains is left for the engine to enforce.
                Map<ColumnHandle, Domain> remaining = new HashMap<>(domains.get());
                for (Map.Entry<?, ?> entry : handled.entrySet()) {
                    remaining.remove(entry.getKey());
                    for (ISeq s = RT.seq(entry.getValue()); s != null; s = s.next()) {
                        // Clauses already present are skipped, so applying the same domain twice
                        // adds its clauses only once, and the second call returns empty.
                        if (!((List<?>) clauses).contains(s.first())) {
                            clauses = RT.conj((clojure.lang.IPersistentCollection) clauses, s.first());
                            handlesNew = true;
                        }
                    }
                }
                if (!handlesNew) {
                    return Optional.empty();
                }
                // The new handle's state is the old table map with the enlarged clause vector; the
                // old handle's state is not modified.
                Object newHandle = ((IFn) tableHandleCreateVar.getRawRoot()).invoke(RT.assoc(table, filterClausesKey, clauses));
                return Optional.of(new ConstraintApplicationResult<>((ConnectorTableHandle) newHandle, TupleDomain.withColumnDomains(remaining)));
            }
        };

        final ConnectorSplitManager splitManager = new ConnectorSplitManager() {
            // Asks split-points for boundary values of the table's :attr at splitSize and pairs
            // each point with the next as a start/end range, the last split getting a nil end;
            // e.g. points [a b c] give {a b}, {b c} and {c nil}, and no points give no splits.
            public ConnectorSplitSource getSplits(ConnectorTransactionHandle transaction, ConnectorSession session, ConnectorTableHandle handle, SplitSchedulingStrategy strategy) {
                Object table = deref(handle);
                Object points = ((IFn) splitPointsVar.getRawRoot()).invoke(dbOf.invoke(RT.get(table, schemaKey)), RT.get(table, attrKey), splitSize);
                List<ConnectorSplit> splits = new ArrayList<>();
                for (int i = 0; i < RT.count(points); i++) {
                    Object end = i + 1 < RT.count(points) ? RT.nth(points, i + 1) : null;
                    splits.add((ConnectorSplit) ((IFn) splitHandleCreateVar.getRawRoot()).invoke(RT.map(startKey, RT.nth(points, i), endKey, end)));
                }
                return new FixedSplitSource(splits);
            }
        };

        final ConnectorRecordSetProvider recordSetProvider = new ConnectorRecordSetProvider() {
            public RecordSet getRecordSet(ConnectorTransactionHandle transaction, ConnectorSession session, ConnectorSplit split,
                    ConnectorTableHandle handle, List<? extends ColumnHandle> columns) {
                // When the engine asks for no columns, only split-count runs, and the record set
                // holds that many empty rows.
                Object table = deref(handle);
                Object range = deref(split);
                Object db = dbOf.invoke(RT.get(table, schemaKey));
                if (columns.isEmpty()) {
                    Object count = ((IFn) splitCountVar.getRawRoot()).invoke(db, RT.get(table, attrKey), RT.get(range, startKey), RT.get(range, endKey),
                            RT.get(table, cardManyAttrKey), RT.get(table, filterClausesKey));
                    return new InMemoryRecordSet(Collections.emptyList(), Collections.nCopies(((Number) count).intValue(), Collections.emptyList()));
                }
                // Column maps and their Presto types are gathered in the requested order, so the
                // types list lines up with the column vector given to split-rows.
                List<Object> cols = new ArrayList<>();
                List<Type> types = new ArrayList<>();
                for (ColumnHandle column : columns) {
                    cols.add(deref(column));
                    types.add((Type) ((IFn) prestoTypeVar.getRawRoot()).invoke(deref(column)));
                }
                // split-rows gets chunk, the db, the table's :attr, the requested column maps, the
                // split's start and end, the card-many attribute and type, and the filter clauses;
                // its result must be an Iterable of row lists matching types.
                Object rows = ((IFn) splitRowsVar.getRawRoot()).invoke(chunk, db, RT.get(table, attrKey), RT.vector(cols.toArray()),
                        RT.get(range, startKey), RT.get(range, endKey), RT.get(table, cardManyAttrKey), RT.get(table, cardManyTypeKey),
                        RT.get(table, filterClausesKey));
                return new InMemoryRecordSet(types, (Iterable<List<?>>) rows);
            }
        };

        return new Connector() {
            // Every transaction gets the same handle from the-transaction-handle; the isolation
            // level and the read-only flag are not used.
            public ConnectorTransactionHandle beginTransaction(IsolationLevel isolationLevel, boolean readOnly) {
                return (ConnectorTransactionHandle) theTransactionHandleVar.getRawRoot();
            }

            // The same metadata, split manager and record set provider objects serve every
            // transaction.
            public ConnectorMetadata getMetadata(ConnectorTransactionHandle transaction) {
                return metadata;
            }

            public ConnectorSplitManager getSplitManager() {
                return splitManager;
            }

            public ConnectorRecordSetProvider getRecordSetProvider() {
                return recordSetProvider;
            }
        };
    }
}
