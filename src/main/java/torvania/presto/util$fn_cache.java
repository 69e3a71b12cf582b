package torvania.presto;

public final class util$fn_cache extends clojure.lang.AFunction {
    public Object invoke(Object a0) {
        throw new UnsupportedOperationException("util$fn_cache");
    }
}
