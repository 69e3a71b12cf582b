package torvania.presto;

import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The loading function of the torvania.presto.jhandle ns form: with this class's loader as Compiler.LOADER, it
 * refers clojure.core; the namespace requires nothing else.
 */
public final class jhandle$loading__6721__auto____10307 extends AFunction {
    public static final Var referVar = RT.var("clojure.core", "refer");

    public Object invoke() {
        // Binds Compiler.LOADER for the refer. It is popped in finally, so a throw leaves no
        // binding behind.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            return ((IFn) referVar.getRawRoot()).invoke(Symbol.intern(null, "clojure.core"));
        } finally {
            Var.popThreadBindings();
        }
    }
}
