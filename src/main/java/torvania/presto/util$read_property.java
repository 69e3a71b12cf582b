package torvania.presto;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;

/**
 * torvania.presto.util/read-property: the catalog property torvania.&lt;prop&gt; of pm, nil when absent.
 */
public final class util$read_property extends AFunction {
    public Object invoke(Object pm, Object prop) {
        // Only the keyword's name counts: :chunk and :x/chunk both read torvania.chunk.
        return RT.get(pm, "torvania." + ((Keyword) prop).getName());
    }
}
