package torvania;

public final class presto$handled_filters extends clojure.lang.AFunction {
    public Object invoke(Object a0, Object a1) {
        throw new UnsupportedOperationException("presto$handled_filters");
    }
}
