package torvania.presto;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * The macro torvania.presto.jhandle/handle: (handle name ifaces) expands to (handle* name ifaces).
 */
public final class jhandle$handle extends AFunction {
    public static final Var handleStarVar = RT.var("torvania.presto.jhandle", "handle*");

    /**
     * form and env are the macro's implicit arguments and go unused. handle* builds the expansion
     * at expansion time.
     */
    public Object invoke(Object form, Object env, Object name, Object ifaces) {
        return ((IFn) handleStarVar.getRawRoot()).invoke(name, ifaces);
    }
}
