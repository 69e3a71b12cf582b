/*
 * Wraps the current root of the the-connector-factory var in a one-element Tuple; the var is read
 * at each call, not at class load.
 */
package torvania;

import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Tuple;
import clojure.lang.Var;

/**
 * torvania.presto/-getConnectorFactories: [the-connector-factory].
 */
public final class presto$_getConnectorFactories extends AFunction {
    public static final Var theConnectorFactoryVar = RT.var("torvania.presto", "the-connector-factory");

    public Object invoke(Object plugin) {
        return Tuple.create(theConnectorFactoryVar.getRawRoot());
    }
}
