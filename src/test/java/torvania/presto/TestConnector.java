/*
 * Integration tests that start a two-node Presto query runner over a temporary directory holding
 * an EDN database and a metaschema, then install the Plugin and create a catalog over it. The
 * tests check handle registration, the schemas, tables and columns that the metaschema produces,
 * row values for every attribute type, and failures confined to one database. They also read
 * chunks through split-rows directly and check which WHERE predicates are pushed down. Every test
 * shares the one runner built in setUp, so no test writes data.
 */
package torvania.presto;

import clojure.lang.IFn;
import clojure.lang.RT;
import io.prestosql.metadata.HandleResolver;
import io.prestosql.spi.connector.ConnectorFactory;
import io.prestosql.testing.DistributedQueryRunner;
import io.prestosql.testing.MaterializedResult;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Collectors;

import static com.google.common.collect.Iterables.getOnlyElement;
import static io.prestosql.testing.TestingSession.testSessionBuilder;
import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

public class TestConnector
{
    /**
     * Schema maps come first, then entities. Entity 10 sets every inv attribute, 11 sets some, 12
     * only sku and 13 sku, price and color. Entities 1 and 2 are the colors that refs point at, 20
     * is the only point entity, and no entity has :empty/name.
     */
    private static final String SHOP = "[" +
            "{:db/ident :inv/sku :db/valueType :db.type/string :db/cardinality :db.cardinality/one}" +
            "{:db/ident :inv/price :db/valueType :db.type/double :db/cardinality :db.cardinality/one}" +
            "{:db/ident :inv/weight :db/valueType :db.type/float :db/cardinality :db.cardinality/one}" +
            "{:db/ident :inv/count :db/valueType :db.type/long :db/cardinality :db.cardinality/one}" +
            "{:db/ident :inv/active :db/valueType :db.type/boolean :db/cardinality :db.cardinality/one}" +
            "{:db/ident :inv/added :db/valueType :db.type/instant :db/cardinality :db.cardinality/one}" +
            "{:db/ident :inv/kind :db/valueType :db.type/keyword :db/cardinality :db.cardinality/one}" +
            "{:db/ident :inv/uid :db/valueType :db.type/uuid :db/cardinality :db.cardinality/one}" +
            "{:db/ident :inv/secret :db/valueType :db.type/string :db/cardinality :db.cardinality/one}" +
            "{:db/ident :inv/color :db/valueType :db.type/ref :db/cardinality :db.cardinality/one}" +
            "{:db/ident :inv/tags :db/valueType :db.type/keyword :db/cardinality :db.cardinality/many}" +
            "{:db/ident :inv/alts :db/valueType :db.type/ref :db/cardinality :db.cardinality/many}" +
            "{:db/ident :stock/level :db/valueType :db.type/long :db/cardinality :db.cardinality/one}" +
            "{:db/ident :color/name :db/valueType :db.type/string :db/cardinality :db.cardinality/one}" +
            "{:db/ident :empty/name :db/valueType :db.type/string :db/cardinality :db.cardinality/one}" +
            "{:db/ident :point/e :db/valueType :db.type/long :db/cardinality :db.cardinality/one} {:db/id 20 :point/e 5}" +
            "{:db/id 1 :color/name \"red\"} {:db/id 2 :color/name \"blue\"}" +
            "{:db/id 10 :inv/sku \"a\" :inv/price 1.5 :inv/weight 0.5 :inv/count 3 :inv/active true :inv/added #inst \"2020-01-02T03:04:05.006Z\"" +
            " :inv/kind :kind/shirt :inv/uid #uuid \"0b5c0ee4-59b2-4c9d-9a39-3f1c6d9e5e11\" :inv/secret \"s\" :inv/color 1 :inv/tags [:t/x :t/y] :inv/alts #{1 2} :stock/level 7}" +
            "{:db/id 11 :inv/sku \"b\" :inv/price 2.5 :inv/count 5 :inv/active false :inv/color 2 :inv/tags [:t/x]}" +
            "{:db/id 12 :inv/sku \"c\"}" +
            "{:db/id 13 :inv/sku \"d\" :inv/price 4.0 :inv/color 1}]";
    /**
     * The inv table is keyed by :inv/sku, drops :inv/secret, pulls in :stock/level from another
     * namespace and names the sku column "no". Both joins target the color table, which yields the
     * color__name and alts__name columns.
     */
    private static final String METASCHEMA = "{:tables {:inv/sku {:exclude [:inv/secret] :include [:stock/level] :rename {:inv/sku \"no\"}}" +
            " :color/name {} :empty/name {} :point/e {}} :joins {:inv/color \"color\" :inv/alts \"color\"}}";

    /**
     * A single runner serves all tests; plugin is kept so its factories can be inspected.
     */
    private DistributedQueryRunner runner;
    private Plugin plugin;
    private Path dir;

    @BeforeClass
    public void setUp()
            throws Exception
    {
        // The splitRowsReadsChunkByChunk test later reuses this directory as the client endpoint.
        dir = Files.createTempDirectory("torvania");
        // The file is named after the database "shop"; "missing" gets no file.
        Files.writeString(dir.resolve("shop.edn"), SHOP);
        Files.createDirectory(dir.resolve("metaschemas"));
        Files.writeString(dir.resolve("metaschemas/shop.edn"), METASCHEMA);
        runner = DistributedQueryRunner.builder(testSessionBuilder().setCatalog("torvania").setSchema("shop").build())
                .setNodeCount(2)
                .build();
        plugin = new Plugin();
        runner.installPlugin(plugin);
        // The spaces in "shop, missing" are trimmed, as SHOW SCHEMAS shows. The split size of 2 is
        // smaller than inv's four rows.
        runner.createCatalog("torvania", "torvania", Map.of(
                "torvania.endpoint", dir.toString(),
                "torvania.databases", "shop, missing",
                "torvania.metaschemas", dir.resolve("metaschemas").toString(),
                "torvania.split-size", "2"));
    }

    @AfterClass(alwaysRun = true)
    public void tearDown()
    {
        // alwaysRun closes the runner even when a test fails.
        runner.close();
    }

    private String rows(String sql)
    {
        // Each row becomes its field list's toString, and the rows are sorted and space-joined so
        // that expectations ignore row order. For example, rows 12 and 11 give "[11] [12]", and no
        // rows give "".
        MaterializedResult result = runner.execute(sql);
        return result.getMaterializedRows().stream().map(row -> row.getFields().toString()).sorted().collect(Collectors.joining(" "));
    }

    private String plan(String sql)
    {
        // EXPLAIN returns its whole plan text as one value.
        return (String) runner.execute("EXPLAIN " + sql).getOnlyValue();
    }

    @Test
    public void pluginRegistersConnectorFactory()
    {
        // getOnlyElement fails unless the plugin offers exactly one factory.
        ConnectorFactory factory = (ConnectorFactory) getOnlyElement(plugin.getConnectorFactories());
        assertEquals(factory.getName(), "torvania");
        // The resolver is taken from the coordinator's injector to check which classes are bound
        // for the "torvania" catalog.
        HandleResolver resolver = runner.getCoordinator().getInstance(com.google.inject.Key.get(HandleResolver.class));
        assertEquals(resolver.getTableHandleClass("torvania"), TableHandle.class);
        assertEquals(resolver.getColumnHandleClass("torvania"), ColumnHandle.class);
        assertEquals(resolver.getSplitClass("torvania"), SplitHandle.class);
        assertEquals(resolver.getTransactionHandleClass("torvania"), TransactionHandle.class);
    }

    @Test
    public void listsSchemasTablesAndColumns()
    {
        // "missing" is listed even though it has no file, so listing schemas never opens a
        // database.
        assertEquals(rows("SHOW SCHEMAS FROM torvania"), "[information_schema] [missing] [shop]");
        // Table names come from the key attribute's namespace: :color/name gives color and
        // :point/e gives point. Each cardinality-many attribute of inv gets its own table,
        // inv_tags and inv_alts.
        assertEquals(rows("SHOW TABLES FROM shop"), "[color] [empty] [inv] [inv_alts] [inv_tags] [point]");
        // Namespaces are dropped (:stock/level becomes level), secret is absent, and tags and alts
        // live in their own tables. Keyword and uuid map to varchar, float to double, and instant
        // to timestamp(3).
        assertEquals(rows("SELECT column_name, data_type FROM information_schema.columns WHERE table_schema = 'shop' AND table_name = 'inv'"),
                "[active, boolean] [added, timestamp(3)] [color, bigint] [color__name, varchar] [count, bigint] [db__id, bigint] " +
                        "[kind, varchar] [level, bigint] [no, varchar] [price, double] [uid, varchar] [weight, double]");
        // DESCRIBE rows carry empty extra and comment fields; stripping ", , " turns "[alts,
        // bigint, , ]" into "[alts, bigint]".
        assertEquals(rows("DESCRIBE inv_alts").replace(", , ", ""), "[alts, bigint] [alts__name, varchar] [db__id, bigint]");
        assertEquals(rows("SHOW COLUMNS FROM inv_tags").replace(", , ", ""), "[db__id, bigint] [tags, varchar]");
    }

    @Test
    public void missingDatabaseFailsOnlyItsSchema()
    {
        // Only a query that touches the missing database fails, and its message names that
        // database.
        RuntimeException e = expectThrows(RuntimeException.class, () -> runner.execute("SELECT * FROM missing.inv"));
        assertTrue(e.getMessage().contains("Torvania database not found: missing"), e.getMessage());
        // After that failure, the shop schema still answers queries.
        assertEquals(rows("SELECT no FROM shop.inv WHERE db__id = 13"), "[d]");
    }

    @Test
    public void readsRowsOfEveryValueType()
    {
        // Only entities with :inv/sku become rows, so colors 1 and 2 and point 20 are absent.
        // Unset attributes read as null, and entity 12 has no color, so color__name is null too.
        // Keywords print without the colon, and the instant keeps millisecond precision.
        assertEquals(rows("SELECT db__id, no, price, weight, count, active, CAST(added AS varchar), kind, uid, color, color__name, level FROM inv"),
                "[10, a, 1.5, 0.5, 3, true, 2020-01-02 03:04:05.006, kind/shirt, 0b5c0ee4-59b2-4c9d-9a39-3f1c6d9e5e11, 1, red, 7] " +
                        "[11, b, 2.5, null, 5, false, null, null, null, 2, blue, null] " +
                        "[12, c, null, null, null, null, null, null, null, null, null, null] " +
                        "[13, d, 4.0, null, null, null, null, null, null, 1, red, null]");
        // There is one row per entity and value. Entity 10 has two tags, and entities 12 and 13
        // have none, so they give no rows.
        assertEquals(rows("SELECT * FROM inv_tags"), "[10, t/x] [10, t/y] [11, t/x]");
        // Each ref in :inv/alts is joined to its color name.
        assertEquals(rows("SELECT * FROM inv_alts"), "[10, 1, red] [10, 2, blue]");
        assertEquals(rows("SELECT count(*) FROM inv"), "[4]");
        assertEquals(rows("SELECT count(*) FROM inv_tags"), "[3]");
        // A table whose key attribute no entity has returns no rows, and count gives 0.
        assertEquals(rows("SELECT * FROM empty"), "");
        assertEquals(rows("SELECT count(*) FROM empty"), "[0]");
    }

    @Test
    public void splitRowsReadsChunkByChunk()
    {
        // The client is opened through Clojure vars with two maps, one for the endpoint and one
        // for the database name. This lets split-rows run without Presto.
        Object conn = ((IFn) RT.var("torvania.client.api", "connect").getRawRoot()).invoke(
                RT.map(RT.keyword(null, "endpoint"), dir.toString()), RT.map(RT.keyword(null, "db-name"), "shop"));
        Object db = ((IFn) RT.var("torvania.client.api", "db").getRawRoot()).invoke(conn);
        // The column maps have the same shape as the metadata's :cols for inv_tags.
        Object cols = RT.readString("[{:name \"db__id\" :attr :db/id :type :db.type/long :path [:db/id]}" +
                " {:name \"tags\" :attr :inv/tags :type :db.type/keyword :path [:inv/tags]}]");
        IFn splitRows = (IFn) RT.var("torvania.presto", "split-rows").getRawRoot();
        IFn set = (IFn) RT.var("clojure.core", "set").getRawRoot();
        // A chunk of 1 forces one row per chunk, and 1000 is larger than all rows. Every size must
        // give the same three rows.
        for (long chunk : new long[] {1, 2, 1000}) {
            // :inv/tags and :db.type/keyword match the :card-many-attr and :card-many-type that a
            // card-many table's metadata carries.
            Object rows = splitRows.invoke(chunk, db, RT.keyword("inv", "sku"), cols, 0L, null, RT.keyword("inv", "tags"), RT.keyword("db.type", "keyword"), null);
            // The count of 3 catches rows repeated across chunk boundaries; the set comparison
            // ignores order.
            assertEquals(RT.count(rows), 3);
            assertEquals(set.invoke(rows), RT.readString("#{[10 \"t/x\"] [10 \"t/y\"] [11 \"t/x\"]}"));
        }
    }

    /**
     * Each case is {sql, expected rows}. A predicate counts as pushed down when the EXPLAIN text
     * has no "filterPredicate", meaning Presto kept no filter of its own.
     */
    private void assertFilters(boolean pushedDown, String[]... cases)
    {
        for (String[] c : cases) {
            assertEquals(rows(c[0]), c[1], c[0]);
            assertEquals(plan(c[0]).contains("filterPredicate"), !pushedDown, plan(c[0]));
        }
    }

    @Test
    public void pushesDownExactFilters()
    {
        // no > 'b' matches "c" and "d", and color = 1 matches entities 10 and 13. The weight bound
        // 0.49999999 works because float values are compared as doubles. active = false matches
        // only 11, not the entities where active is unset. The last case counts entities 10 and
        // 11, which both carry t/x.
        assertFilters(true,
                new String[] {"SELECT db__id FROM inv WHERE db__id >= 11 AND db__id < 13", "[11] [12]"},
                new String[] {"SELECT db__id FROM inv WHERE no > 'b'", "[12] [13]"},
                new String[] {"SELECT db__id FROM inv WHERE kind = 'kind/shirt'", "[10]"},
                new String[] {"SELECT db__id FROM inv WHERE uid = '0b5c0ee4-59b2-4c9d-9a39-3f1c6d9e5e11'", "[10]"},
                new String[] {"SELECT db__id FROM inv WHERE count BETWEEN 4 AND 9", "[11]"},
                new String[] {"SELECT db__id FROM inv WHERE color = 1", "[10] [13]"},
                new String[] {"SELECT db__id FROM inv WHERE price <= 2.5", "[10] [11]"},
                new String[] {"SELECT db__id FROM inv WHERE weight = 0.5", "[10]"},
                new String[] {"SELECT db__id FROM inv WHERE weight > 0.49999999", "[10]"},
                new String[] {"SELECT db__id FROM point WHERE e = 5", "[20]"},
                new String[] {"SELECT db__id FROM inv WHERE active = false", "[11]"},
                new String[] {"SELECT db__id FROM inv WHERE added > TIMESTAMP '2020-01-01 00:00:00'", "[10]"},
                new String[] {"SELECT db__id FROM inv_tags WHERE tags = 't/y'", "[10]"},
                new String[] {"SELECT count(*) FROM inv_tags WHERE tags = 't/x'", "[2]"});
    }

    @Test
    public void leavesOtherFiltersToPresto()
    {
        // These predicates stay with Presto: the joined column, IS NULL, a disjunction of ranges
        // and a range on a keyword. kind > 'l' returns nothing because "kind/shirt" sorts before
        // 'l'.
        assertFilters(false,
                new String[] {"SELECT db__id FROM inv WHERE color__name = 'red'", "[10] [13]"},
                new String[] {"SELECT db__id FROM inv WHERE price IS NULL", "[12]"},
                new String[] {"SELECT db__id FROM inv WHERE price < 2 OR price > 3", "[10] [13]"},
                new String[] {"SELECT db__id FROM inv WHERE kind > 'l'", ""});
    }
}
