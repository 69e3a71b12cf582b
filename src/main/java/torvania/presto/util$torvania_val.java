package torvania.presto;

public final class util$torvania_val extends clojure.lang.AFunction {
    public Object invoke(Object a0, Object a1) {
        throw new UnsupportedOperationException("util$torvania_val");
    }
}
