package torvania.presto;

public final class util$delay_success_STAR_ extends clojure.lang.AFunction {
    public Object invoke(Object a0) {
        throw new UnsupportedOperationException("util$delay_success_STAR_");
    }
}
