package torvania;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * Adds torvania.presto to clojure.core/*loaded-libs*; the loader runs it inside a transaction.
 */
public class presto$fn__10407 extends AFunction {
    public static final Var commuteVar = RT.var("clojure.core", "commute");
    public static final Var loadedLibsVar = RT.var("clojure.core", "*loaded-libs*");
    public static final Var conjVar = RT.var("clojure.core", "conj");

    final Symbol nsName;

    public presto$fn__10407() {
        // By default this registers torvania.presto itself.
        this(Symbol.intern(null, "torvania.presto"));
    }

    /**
     * The function that adds namespace nsName to the loaded libs.
     */
    protected presto$fn__10407(Symbol nsName) {
        this.nsName = nsName;
    }

    public Object invoke() {
        // commute is used so the update joins the loader's transaction. The var's deref is the ref
        // that commute updates.
        return ((IFn) commuteVar.getRawRoot()).invoke(loadedLibsVar.deref(), conjVar.getRawRoot(), nsName);
    }
}
