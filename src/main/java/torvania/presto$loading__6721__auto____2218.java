package torvania;

import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The loading function of the torvania.presto ns form: with this class's loader as Compiler.LOADER, it
 * refers clojure.core and requires what the namespace uses.
 */
public class presto$loading__6721__auto____2218 extends AFunction {
    public static final Var referVar = RT.var("clojure.core", "refer");
    public static final Var requireVar = RT.var("clojure.core", "require");

    final Object[] requiredNames;

    public presto$loading__6721__auto____2218() {
        // These are the namespaces torvania.presto requires, in this order.
        this(Symbol.intern(null, "clojure.edn"), Symbol.intern(null, "torvania.client.api"), Symbol.intern(null, "torvania.presto.jhandle"), Symbol.intern(null, "torvania.presto.util"));
    }

    /**
     * The loading function of a namespace that requires requiredNames.
     */
    protected presto$loading__6721__auto____2218(Object... requiredNames) {
        this.requiredNames = requiredNames;
    }

    public Object invoke() {
        // Binding LOADER lets require find classes through this class's loader.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            ((IFn) referVar.getRawRoot()).invoke(Symbol.intern(null, "clojure.core"));
            // applyTo passes each name as a separate argument to require.
            return ((IFn) requireVar.getRawRoot()).applyTo(RT.seq(requiredNames));
        } finally {
            // This runs even when a require throws, so the binding never leaks.
            Var.popThreadBindings();
        }
    }
}
