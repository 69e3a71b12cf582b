/*
 * Wraps the body in a no-arg fn so that delay-success* can call it again on each deref until a
 * call returns without throwing.
 */
package torvania.presto;

import clojure.lang.ISeq;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.RestFn;
import clojure.lang.Symbol;

/**
 * The macro torvania.presto.util/delay-success: (delay-success body...) expands to
 * (delay-success* (fn [] body...)).
 */
public final class util$delay_success extends RestFn {
    /**
     * The two required arguments are the macro's implicit &form and &env; everything after them is
     * collected into body.
     */
    public int getRequiredArity() {
        return 2;
    }

    /**
     * An empty body expands to (fn []), which returns nil.
     */
    protected Object doInvoke(Object form, Object env, Object body) {
        return RT.list(Symbol.intern("torvania.presto.util", "delay-success*"),
                RT.listStar(Symbol.intern("clojure.core", "fn"), PersistentVector.EMPTY, (ISeq) body));
    }
}
