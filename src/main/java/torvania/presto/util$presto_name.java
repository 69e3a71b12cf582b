package torvania.presto;

import clojure.lang.AFunction;

/**
 * torvania.presto.util/presto-name: name in lower case, every char outside [a-z0-9_] made _.
 */
public final class util$presto_name extends AFunction {
    public Object invoke(Object name) {
        // "Line-Item" becomes "line_item". Non-ASCII letters become _ as well.
        return ((String) name).toLowerCase().replaceAll("[^a-z0-9_]", "_");
    }
}
