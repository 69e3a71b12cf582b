/*
 * Carries a table reference between connector calls, backed entirely by TableHandle- functions in
 * torvania.presto that each method looks up on every call. Each constructor runs TableHandle-init
 * and keeps the second element of its result as state. json gives the Jackson form, create builds
 * from raw json, and deref exposes a value to Clojure code. equals, toString, hashCode and clone
 * fall back to Object when their function is unbound or nil, and the remaining methods throw
 * UnsupportedOperationException.
 */
package torvania.presto;

import clojure.lang.IPersistentMap;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import io.prestosql.spi.connector.ConnectorTableHandle;

public class TableHandle implements ConnectorTableHandle, clojure.lang.IDeref {
	
	private final static Var initVar = Var.internPrivate("torvania.presto", "TableHandle-init");
	
	private final static Var equalsVar = Var.internPrivate("torvania.presto", "TableHandle-equals");
	
	private final static Var toStringVar = Var.internPrivate("torvania.presto", "TableHandle-toString");
	
	private final static Var hashCodeVar = Var.internPrivate("torvania.presto", "TableHandle-hashCode");
	
	private final static Var cloneVar = Var.internPrivate("torvania.presto", "TableHandle-clone");
	
	private final static Var derefVar = Var.internPrivate("torvania.presto", "TableHandle-deref");
	
	private final static Var jsonVar = Var.internPrivate("torvania.presto", "TableHandle-json");
	
	private final static Var createVar = Var.internPrivate("torvania.presto", "TableHandle-create");
	
	static {
		try {
			// This runs before any constructor can, so an instance is only ever built after the
			// namespace has loaded.
			Util.loadWithClass("/torvania/presto", TableHandle.class);
		} catch (Exception e) {
			throw Util.sneakyThrow(e);
		}
	}
	
    /**
     * The field is final and public, so it is fixed at construction and readable by any code
     * holding the handle.
     */
    final public Object state;
	
    @java.beans.ConstructorProperties({"json"})
    public TableHandle(final String json) {
        final Object fn = initVar.isBound() ? initVar.get() : null;
        if (fn != null) {
        	// init yields a pair of [superclass args, state]
        	final Object state = ((clojure.lang.IFn)fn).invoke(json);
        	RT.nth(state, 0);
            this.state = RT.nth(state, 1);
        } else {
            throw new UnsupportedOperationException("torvania.presto/TableHandle-init not defined");
        }
    }
    
    public TableHandle(final IPersistentMap json) {
        final Object fn = initVar.isBound() ? initVar.get() : null;
        if (fn != null) {
        	final Object state = ((clojure.lang.IFn)fn).invoke(json);
        	RT.nth(state, 0);
            this.state = RT.nth(state, 1);
        } else {
            throw new UnsupportedOperationException("torvania.presto/TableHandle-init not defined");
        }
    }
    
    public boolean equals(final Object obj) {
        final Object fn = equalsVar.isBound() ? equalsVar.get() : null;
        if (fn != null) {
            // Falls back to identity only when TableHandle-equals is missing, in which case two
            // handles built from the same json compare unequal.
            return (boolean)((clojure.lang.IFn)fn).invoke(this, obj);
        } else {
            return super.equals(obj);
        }
    }
    
    public String toString() {
        final Object fn = toStringVar.isBound() ? toStringVar.get() : null;
        if (fn != null) {
            return (String)((clojure.lang.IFn)fn).invoke(this);
        } else {
            return super.toString();
        }
    }
    
    public int hashCode() {
        final Object fn = hashCodeVar.isBound() ? hashCodeVar.get() : null;
        if (fn != null) {
            // The result is narrowed with intValue, so a returned long of 4294967298 yields 2.
            return ((Number)((clojure.lang.IFn)fn).invoke(this)).intValue();
        } else {
            return super.hashCode();
        }
    }
    
    public Object clone() {
        try {
            final Object fn = cloneVar.isBound() ? cloneVar.get() : null;
            if (fn != null) {
                return ((clojure.lang.IFn)fn).invoke(this);
            } else {
                return super.clone();
            }
        } catch (Throwable err) {
            // Checked throwables, including CloneNotSupportedException from Object.clone, leave
            // this method undeclared and unwrapped.
            throw rethrow(err);
        }
    }
    
    public Object deref() {
        final Object fn = derefVar.isBound() ? derefVar.get() : null;
        if (fn != null) {
            return ((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("deref (torvania.presto/TableHandle-deref not defined?)");
        }
    }
    
    @com.fasterxml.jackson.annotation.JsonValue
    public java.util.Map json() {
        final Object fn = jsonVar.isBound() ? jsonVar.get() : null;
        if (fn != null) {
            // The Map cast throws ClassCastException unless TableHandle-json returns a
            // java.util.Map, which Clojure maps are.
            return (java.util.Map)((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("json (torvania.presto/TableHandle-json not defined?)");
        }
    }
    
    public static Object create(Object json) {
        final Object fn = createVar.isBound() ? createVar.get() : null;
        if (fn != null) {
            // The raw json goes to TableHandle-create as is, and callers must cast the untyped
            // result.
            return ((clojure.lang.IFn)fn).invoke(json);
        } else {
            throw new UnsupportedOperationException("create (torvania.presto/TableHandle-create not defined?)");
        }
    }
    
    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
