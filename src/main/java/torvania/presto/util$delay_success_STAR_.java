package torvania.presto;

import clojure.lang.AFunction;
import clojure.lang.IDeref;
import clojure.lang.IFn;

/**
 * torvania.presto.util/delay-success*: an IDeref that calls f on deref until one call succeeds, then
 * keeps that value. A throw is passed on and not kept, so the next deref calls f again.
 */
public final class util$delay_success_STAR_ extends AFunction {
    public Object invoke(final Object f) {
        return new IDeref() {
            private boolean succeeded;
            private Object value;

            // Synchronized, so f runs one call at a time and never again after a success.
            public synchronized Object deref() {
                if (!succeeded) {
                    value = ((IFn) f).invoke();
                    // Set only after invoke returns, so a throw leaves it false.
                    succeeded = true;
                }
                return value;
            }
        };
    }
}
