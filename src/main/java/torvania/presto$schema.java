package torvania;

public final class presto$schema extends clojure.lang.AFunction {
    public Object invoke(Object a0) {
        throw new UnsupportedOperationException("presto$schema");
    }
}
