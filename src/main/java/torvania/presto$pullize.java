package torvania;

public final class presto$pullize extends clojure.lang.AFunction {
    public Object invoke(Object a0) {
        throw new UnsupportedOperationException("presto$pullize");
    }
}
