package torvania.presto;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.ISeq;
import clojure.lang.ITransientMap;
import clojure.lang.PersistentHashMap;
import clojure.lang.RT;

/**
 * torvania.presto.util/map-by: a map from (kf m) to m for each m of ms.
 */
public final class util$map_by extends AFunction {
    public Object invoke(Object kf, Object ms) {
        ITransientMap result = PersistentHashMap.EMPTY.asTransient();
        for (ISeq s = RT.seq(ms); s != null; s = s.next()) {
            // A later m with the same key replaces the earlier one. nil ms gives {}.
            result = result.assoc(((IFn) kf).invoke(s.first()), s.first());
        }
        return result.persistent();
    }
}
