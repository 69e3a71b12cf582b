package torvania.presto;

public final class util$read_property extends clojure.lang.AFunction {
    public Object invoke(Object a0, Object a1) {
        throw new UnsupportedOperationException("util$read_property");
    }
}
