/*
 * Delegates to the current root of the SplitHandle-json var, so getInfo returns exactly the map
 * that the json function builds for the split.
 */
package torvania;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * torvania.presto/SplitHandle-getInfo: the split's json map.
 */
public final class presto$SplitHandle_getInfo extends AFunction {
    public static final Var splitHandleJsonVar = RT.var("torvania.presto", "SplitHandle-json");

    public Object invoke(Object self) {
        return ((IFn) splitHandleJsonVar.getRawRoot()).invoke(self);
    }
}
