package torvania;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Tuple;
import clojure.lang.Var;

/**
 * torvania.presto/TransactionHandle-init, the gen-class init of a handle: [[] state], where a String
 * argument is the EDN that -json wrote and a map is the state itself. The four handles' init
 * functions are this one.
 */
public class presto$TransactionHandle_init extends AFunction {
    public static final Var readStringVar = RT.var("clojure.edn", "read-string");

    public Object invoke(Object arg) {
        // The empty vector means no superclass constructor arguments. Any non-String, including
        // null, becomes the state as it is.
        return Tuple.create(PersistentVector.EMPTY, arg instanceof String ? ((IFn) readStringVar.getRawRoot()).invoke(arg) : arg);
    }
}
