package torvania.presto;

public final class util$opt extends clojure.lang.AFunction {
    public Object invoke(Object a0) {
        throw new UnsupportedOperationException("util$opt");
    }
}
