/*
 * Unit tests that call torvania.presto.util functions through their Clojure vars. They check
 * metadata built from a schema and metaschemas, the mapping of attribute types to Presto types and
 * values, retry-until-success memoization, and ordered reading of EDN files. The static block
 * requires the namespace before any var is looked up.
 */
package torvania.presto;

import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import com.google.common.primitives.Primitives;
import io.airlift.slice.Slices;
import io.prestosql.spi.type.Type;
import org.testng.annotations.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import static io.prestosql.spi.type.BigintType.BIGINT;
import static io.prestosql.spi.type.BooleanType.BOOLEAN;
import static io.prestosql.spi.type.DoubleType.DOUBLE;
import static io.prestosql.spi.type.TimestampType.TIMESTAMP_MILLIS;
import static io.prestosql.spi.type.VarcharType.VARCHAR;
import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

public class TestUtil
{
    static {
        ((IFn) RT.var("clojure.core", "require").getRawRoot()).invoke(Symbol.intern("torvania.presto.util"));
    }

    /**
     * Each call looks up the var's current root and applies the arguments as a seq.
     */
    static Object call(String name, Object... args)
    {
        return ((IFn) RT.var("torvania.presto.util", name).getRawRoot()).applyTo(RT.seq(args));
    }

    static Object edn(String s)
    {
        return RT.readString(s);
    }

    @Test
    public void metadataFollowsMetaschemas()
    {
        // map-by indexes the schema entries by their :db/ident.
        Object schema = call("map-by", RT.keyword("db", "ident"), edn("[" +
                "{:db/ident :inv/sku :db/valueType :db.type/string :db/cardinality :db.cardinality/one}" +
                "{:db/ident :inv/Unit-Price :db/valueType :db.type/double :db/cardinality :db.cardinality/one}" +
                "{:db/ident :inv/secret :db/valueType :db.type/string :db/cardinality :db.cardinality/one}" +
                "{:db/ident :inv/color :db/valueType :db.type/ref :db/cardinality :db.cardinality/one}" +
                "{:db/ident :inv/tags :db/valueType :db.type/keyword :db/cardinality :db.cardinality/many}" +
                "{:db/ident :stock/count :db/valueType :db.type/long :db/cardinality :db.cardinality/one}" +
                "{:db/ident :color/name :db/valueType :db.type/string :db/cardinality :db.cardinality/one}]"));
        // Two metaschemas are combined: the first defines inv, and the second adds color, the join
        // and :order/number. :order/number has no schema entry, so no table appears for it.
        Object metadata = call("get-metadata", "shop", edn("[{:tables {:inv/sku {:exclude [:inv/secret] :include [:stock/count] :rename {:inv/sku \"no\"}}}}" +
                "{:tables {:color/name {} :order/number {}} :joins {:inv/color \"color\"}}]"), schema);
        // :inv/Unit-Price becomes unit_price: the namespace is dropped, the name is lowercased and
        // the hyphen becomes an underscore. The tags attribute moves to inv_tags, and the join
        // adds color__name with the two-step path through :inv/color.
        assertEquals(metadata, edn("{" +
                "\"inv\" {:schema \"shop\" :name \"inv\" :attr :inv/sku :cols [" +
                "  {:name \"db__id\" :attr :db/id :type :db.type/long :path [:db/id]}" +
                "  {:name \"unit_price\" :attr :inv/Unit-Price :type :db.type/double :path [:inv/Unit-Price]}" +
                "  {:name \"color\" :attr :inv/color :type :db.type/ref :path [:inv/color]}" +
                "  {:name \"no\" :attr :inv/sku :type :db.type/string :path [:inv/sku]}" +
                "  {:name \"count\" :attr :stock/count :type :db.type/long :path [:stock/count]}" +
                "  {:name \"color__name\" :attr :color/name :type :db.type/string :path [:inv/color :color/name]}]}" +
                "\"inv_tags\" {:schema \"shop\" :name \"inv_tags\" :attr :inv/sku :card-many-attr :inv/tags :card-many-type :db.type/keyword :cols [" +
                "  {:name \"db__id\" :attr :db/id :type :db.type/long :path [:db/id]}" +
                "  {:name \"tags\" :attr :inv/tags :type :db.type/keyword :path [:inv/tags]}]}" +
                "\"color\" {:schema \"shop\" :name \"color\" :attr :color/name :cols [" +
                "  {:name \"db__id\" :attr :db/id :type :db.type/long :path [:db/id]}" +
                "  {:name \"name\" :attr :color/name :type :db.type/string :path [:color/name]}]}}"));
    }

    @Test
    public void prestoTypesAndValuesAgree()
    {
        UUID uuid = UUID.randomUUID();
        // Each case holds a database type name, the expected Presto type, a Presto-side value and
        // the expected Torvania value. For instant, -1500 micros floor-divides to -2 millis, not
        // -1.
        Object[][] cases = {
                {"string", VARCHAR, Slices.utf8Slice("red"), "red"},
                {"keyword", VARCHAR, Slices.utf8Slice("color/red"), RT.keyword("color", "red")},
                {"uuid", VARCHAR, Slices.utf8Slice(uuid.toString()), uuid},
                {"long", BIGINT, 42L, 42L},
                {"ref", BIGINT, 42L, 42L},
                {"double", DOUBLE, 1.5, 1.5},
                {"float", DOUBLE, 1.5, 1.5},
                {"boolean", BOOLEAN, true, true},
                {"instant", TIMESTAMP_MILLIS, -1_500L, new Date(-2)}};
        for (Object[] c : cases) {
            Object col = RT.map(RT.keyword(null, "type"), RT.keyword("db.type", (String) c[0]));
            Type type = (Type) call("presto-type", col);
            assertEquals(type, c[1]);
            // The Presto value must be an instance of the type's boxed Java type, for example Long
            // for BIGINT.
            assertTrue(Primitives.wrap(type.getJavaType()).isInstance(c[2]), (String) c[0]);
            assertEquals(call("torvania-val", col, c[2]), c[3], (String) c[0]);
        }
        // An attribute type with no Presto mapping, such as tuple, throws
        // IllegalArgumentException.
        expectThrows(IllegalArgumentException.class, () -> call("presto-type", RT.map(RT.keyword(null, "type"), RT.keyword("db.type", "tuple"))));
    }

    @Test
    public void delaySuccessRetriesUntilSuccess()
    {
        AtomicInteger calls = new AtomicInteger();
        // The supplier fails on its first call and returns the call count afterwards.
        IDeref delay = (IDeref) call("delay-success*", new clojure.lang.AFn()
        {
            public Object invoke()
            {
                if (calls.incrementAndGet() == 1) {
                    throw new IllegalStateException("refused");
                }
                return calls.get();
            }
        });
        // A failed deref is not cached, so the next deref retries.
        expectThrows(IllegalStateException.class, delay::deref);
        assertEquals(delay.deref(), 2);
        // Once it succeeds, the value is kept: the call count stays at 2.
        assertEquals(delay.deref(), 2);
        assertEquals(calls.get(), 2);
    }

    @Test
    public void readsEdnFilesInNameOrder()
            throws Exception
    {
        // The files are written in b, a order, and c.txt is skipped. The result holds only .edn
        // files, sorted by name.
        Path dir = Files.createTempDirectory("metaschemas");
        Files.writeString(dir.resolve("b.edn"), "{:b 2}");
        Files.writeString(dir.resolve("a.edn"), "{:a 1}");
        Files.writeString(dir.resolve("c.txt"), "{:c 3}");
        assertEquals(call("read-edn-files", dir.toString()), edn("[{:a 1} {:b 2}]"));
    }
}
