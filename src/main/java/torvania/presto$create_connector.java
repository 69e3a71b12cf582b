package torvania;

public final class presto$create_connector extends clojure.lang.AFunction {
    public Object invoke(Object a0, Object a1, Object a2) {
        throw new UnsupportedOperationException("presto$create_connector");
    }
}
