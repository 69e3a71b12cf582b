package torvania;

import clojure.lang.AFunction;
import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * torvania.presto/TransactionHandle-json: {"json" (pr-str @this)}, what Jackson writes of a handle
 * and hands back to its String constructor. The four handles' json functions are this one.
 */
public class presto$TransactionHandle_json extends AFunction {
    public static final Var prStrVar = RT.var("clojure.core", "pr-str");

    public Object invoke(Object self) {
        // pr-str output must stay readable by clojure.edn/read-string, because init reads this
        // string back into the state.
        return RT.map("json", ((IFn) prStrVar.getRawRoot()).invoke(((IDeref) self).deref()));
    }
}
