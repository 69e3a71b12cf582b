/*
 * Tests that table and split handles survive a Jackson round trip with an equal wrapped Clojure
 * map. Also tests that the jhandle/handle macro expands to a gen-class form followed by four
 * prefixed defns.
 */
package torvania.presto;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class TestHandles
{
    @Test
    public void handlesCrossJackson()
            throws Exception
    {
        ObjectMapper mapper = new ObjectMapper();
        // The filter clauses hold symbols, strings and nested vectors, all of which must come back
        // equal after JSON.
        Object table = RT.readString("{:schema \"shop\" :name \"inv\" :attr :inv/sku :filter-clauses [[?e :inv/sku ?sku] [(>= ?sku \"b\")]]}");
        TableHandle tableHandle = new TableHandle((clojure.lang.IPersistentMap) table);
        assertEquals(mapper.readValue(mapper.writeValueAsString(tableHandle), TableHandle.class).deref(), table);
        Object split = RT.readString("{:start 17 :end nil}");
        // A nil :end must also survive the round trip.
        SplitHandle splitHandle = (SplitHandle) SplitHandle.create(split);
        assertEquals(mapper.readValue(mapper.writeValueAsString(splitHandle), SplitHandle.class).deref(), split);
    }

    @Test
    public void handleMacroDeclaresClassAndFunctions()
    {
        // Namespace.find below returns null for a namespace that is not yet loaded, so the Plugin
        // is constructed first.
        new Plugin();
        Object form = RT.readString("(torvania.presto.jhandle/handle Foo [io.prestosql.spi.connector.ConnectorTableHandle])");
        // Binding *ns* makes the macro resolve symbols as if it were expanded inside
        // torvania.presto; the finally pops the binding even when expansion throws.
        clojure.lang.Var.pushThreadBindings(RT.map(RT.CURRENT_NS, clojure.lang.Namespace.find(Symbol.intern("torvania.presto"))));
        Object expansion;
        try {
            expansion = ((IFn) RT.var("clojure.core", "macroexpand-1").getRawRoot()).invoke(form);
        }
        finally {
            clojure.lang.Var.popThreadBindings();
        }
        IFn nth = (IFn) RT.var("clojure.core", "nth").getRawRoot();
        // Element 1 is the gen-class form. Its key/value options after the head symbol are turned
        // into a map.
        Object genClass = nth.invoke(expansion, 1);
        Object options = ((IFn) RT.var("clojure.core", "apply").getRawRoot()).invoke(RT.var("clojure.core", "hash-map").getRawRoot(), RT.next(genClass));
        assertEquals(RT.first(genClass), Symbol.intern("clojure.core", "gen-class"));
        assertEquals(RT.get(options, RT.keyword(null, "name")), Symbol.intern("torvania.presto.Foo"));
        assertEquals(RT.get(options, RT.keyword(null, "implements")), RT.readString("[io.prestosql.spi.connector.ConnectorTableHandle clojure.lang.IDeref]"));
        assertEquals(RT.get(options, RT.keyword(null, "prefix")), "Foo-");
        assertEquals(RT.get(options, RT.keyword(null, "state")), Symbol.intern("state"));
        assertEquals(RT.get(options, RT.keyword(null, "constructors")), RT.readString("{[String] [] [clojure.lang.IPersistentMap] []}"));
        assertEquals(RT.get(options, RT.keyword(null, "methods")), RT.readString("[[json [] java.util.Map] [create [Object] Object]]"));
        // Elements 2 through 5 are the defns for init, json, deref and create, each named with the
        // Foo- prefix.
        for (int i = 0; i < 4; i++) {
            Object defn = nth.invoke(expansion, i + 2);
            assertEquals(RT.first(defn), Symbol.intern("clojure.core", "defn"));
            assertEquals(RT.second(defn), Symbol.intern(new String[] {"Foo-init", "Foo-json", "Foo-deref", "Foo-create"}[i]));
        }
    }
}
