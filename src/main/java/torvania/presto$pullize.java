package torvania;

import clojure.lang.AFunction;
import clojure.lang.IMapEntry;
import clojure.lang.ISeq;
import clojure.lang.ITransientCollection;
import clojure.lang.PersistentVector;
import clojure.lang.RT;

/**
 * torvania.presto/pullize: a nested map attr -> (nil or map) as a pull pattern:
 * {:a nil :b {:c nil}} -> [:a {:b [:c]}].
 */
public final class presto$pullize extends AFunction {
    /**
     * A nil value is a leaf and goes in as the bare key. A map recurses into {key subpattern}, and
     * an empty map yields {key []}.
     */
    public Object invoke(Object m) {
        ITransientCollection pattern = PersistentVector.EMPTY.asTransient();
        for (ISeq s = RT.seq(m); s != null; s = s.next()) {
            IMapEntry entry = (IMapEntry) s.first();
            pattern = pattern.conj(entry.val() == null ? entry.key() : RT.map(entry.key(), invoke(entry.val())));
        }
        return pattern.persistent();
    }
}
