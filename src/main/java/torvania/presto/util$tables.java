package torvania.presto;

public final class util$tables extends clojure.lang.AFunction {
    public Object invoke(Object a0, Object a1, Object a2) {
        throw new UnsupportedOperationException("util$tables");
    }
}
