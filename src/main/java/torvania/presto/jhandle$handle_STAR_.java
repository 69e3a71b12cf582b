/*
 * Builds, when the macro expands, a do form that generates a Presto handle class together with the
 * four prefixed functions that class calls into. init sets the instance's state from an EDN string
 * when Jackson rebuilds it through the String constructor, or from a map. The JsonValue method
 * serializes the state back as {"json" edn-string}, deref returns the state, and name-create is a
 * static factory around the map constructor.
 */
package torvania.presto;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentCollection;
import clojure.lang.Keyword;
import clojure.lang.PersistentList;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.Arrays;

/**
 * torvania.presto.jhandle/handle*: the form that declares handle class name (in the current
 * namespace) implementing ifaces and IDeref: its gen-class, whose state comes from init and goes to
 * Jackson as json, and the defns name-init, name-json, name-deref and name-create behind it.
 */
public final class jhandle$handle_STAR_ extends AFunction {
    /**
     * *ns* is read when the macro expands, so the class is named after the namespace that uses the
     * macro.
     */
    public static final Var nsVar = RT.var("clojure.core", "*ns*");
    public static final Var namespaceMungeVar = RT.var("clojure.core", "namespace-munge");
    public static final Symbol defnName = Symbol.intern("clojure.core", "defn");

    /**
     * Helpers that build code forms: an ordered list, an unqualified symbol, and a symbol carrying
     * a :tag type hint.
     */
    static Object list(Object... xs) {
        return PersistentList.create(Arrays.asList(xs));
    }

    static Symbol sym(String name) {
        return Symbol.intern(null, name);
    }

    static Object tagged(Symbol s, Object tag) {
        return s.withMeta(RT.map(Keyword.intern("tag"), tag));
    }

    public Object invoke(Object name, Object ifaces) {
        // gen-class binds each method to the fn named prefix plus method name, e.g. a handle named
        // TableHandle uses TableHandle-init and TableHandle-json.
        String prefix = ((Symbol) name).getName() + "-";
        // namespace-munge turns dashes into underscores, so in ns torvania.presto the class
        // becomes torvania.presto.TableHandle.
        Symbol cls = sym(((IFn) namespaceMungeVar.getRawRoot()).invoke(nsVar.deref()) + "." + ((Symbol) name).getName());
        Symbol arg = sym("arg"), self = sym("this"), m = sym("m");
        // Both constructor signatures map to the no-arg super constructor; the
        // ConstructorProperties annotation on the String signature lets Jackson pass the "json"
        // property to it.
        Object genClass = list(Symbol.intern("clojure.core", "gen-class"),
                Keyword.intern("name"), cls,
                Keyword.intern("implements"), RT.conj((IPersistentCollection) ifaces, sym("clojure.lang.IDeref")),
                Keyword.intern("init"), sym("init"),
                Keyword.intern("state"), sym("state"),
                Keyword.intern("prefix"), prefix,
                Keyword.intern("constructors"), RT.map(
                        ((IObj) RT.vector(sym("String"))).withMeta(RT.map(sym("java.beans.ConstructorProperties"), RT.vector("json"))), PersistentVector.EMPTY,
                        RT.vector(sym("clojure.lang.IPersistentMap")), PersistentVector.EMPTY),
                Keyword.intern("methods"), RT.vector(
                        RT.vector(sym("json").withMeta(RT.map(sym("com.fasterxml.jackson.annotation.JsonValue"), Boolean.TRUE)), PersistentVector.EMPTY, sym("java.util.Map")),
                        ((IObj) RT.vector(sym("create"), RT.vector(sym("Object")), sym("Object"))).withMeta(RT.map(Keyword.intern("static"), Boolean.TRUE))));
        // init returns [super-args state]: a string is read as EDN, and any other argument becomes
        // the state as it is. json prints with pr-str, so it is the inverse of init's read and a
        // handle survives the round trip. The tag on this makes .state compile without reflection.
        return list(sym("do"), genClass,
                list(defnName, sym(prefix + "init"), RT.vector(arg),
                        RT.vector(PersistentVector.EMPTY, list(sym("if"), list(Symbol.intern("clojure.core", "string?"), arg), list(Symbol.intern("clojure.edn", "read-string"), arg), arg))),
                list(defnName, sym(prefix + "json"), RT.vector(self),
                        RT.map("json", list(Symbol.intern("clojure.core", "pr-str"), list(Symbol.intern("clojure.core", "deref"), self)))),
                list(defnName, sym(prefix + "deref"), RT.vector(tagged(self, cls)), list(sym(".state"), self)),
                list(defnName, sym(prefix + "create"), RT.vector(tagged(m, sym("clojure.lang.IPersistentMap"))), list(sym("new"), cls, m)));
    }
}
