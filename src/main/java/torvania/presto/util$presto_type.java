package torvania.presto;

public final class util$presto_type extends clojure.lang.AFunction {
    public Object invoke(Object a0) {
        throw new UnsupportedOperationException("util$presto_type");
    }
}
