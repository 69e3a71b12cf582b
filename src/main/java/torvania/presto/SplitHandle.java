/*
 * Represents a unit of work the connector hands to the engine, with every method delegated to
 * SplitHandle- functions in torvania.presto that are read from their Vars at call time.
 * Construction runs SplitHandle-init on a JSON string or a Clojure map and stores the second
 * element of the returned pair in the final state field. The split-specific queries, deref, json
 * and create throw UnsupportedOperationException when their function is missing, whereas equals,
 * toString, hashCode and clone fall back to Object.
 */
package torvania.presto;

import clojure.lang.IPersistentMap;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import io.prestosql.spi.connector.ConnectorSplit;

public class SplitHandle implements ConnectorSplit, clojure.lang.IDeref {
	
	/**
	 * If the namespace defines no SplitHandle-init, this Var stays unbound and both constructors
	 * throw UnsupportedOperationException.
	 */
	private final static Var initVar = Var.internPrivate("torvania.presto", "SplitHandle-init");
	
	private final static Var jsonVar = Var.internPrivate("torvania.presto", "SplitHandle-json");
	
	private final static Var isRemotelyAccessibleVar = Var.internPrivate("torvania.presto", "SplitHandle-isRemotelyAccessible");
	
	private final static Var toStringVar = Var.internPrivate("torvania.presto", "SplitHandle-toString");
	
	private final static Var getAddressesVar = Var.internPrivate("torvania.presto", "SplitHandle-getAddresses");
	
	private final static Var getInfoVar = Var.internPrivate("torvania.presto", "SplitHandle-getInfo");
	
	private final static Var derefVar = Var.internPrivate("torvania.presto", "SplitHandle-deref");
	
	private final static Var cloneVar = Var.internPrivate("torvania.presto", "SplitHandle-clone");
	
	private final static Var createVar = Var.internPrivate("torvania.presto", "SplitHandle-create");
	
	private final static Var hashCodeVar = Var.internPrivate("torvania.presto", "SplitHandle-hashCode");
	
	private final static Var equalsVar = Var.internPrivate("torvania.presto", "SplitHandle-equals");
	
	static {
		// Binds the SplitHandle- Vars by loading the shared torvania.presto namespace when the
		// class initialises.
		try {
			Util.loadWithClass("/torvania/presto", SplitHandle.class);
		} catch (Exception e) {
			throw Util.sneakyThrow(e);
		}
	}
	
    final public Object state;
	
    @java.beans.ConstructorProperties({"json"})
    public SplitHandle(final String json) {
        final Object fn = initVar.isBound() ? initVar.get() : null;
        if (fn != null) {
        	// init yields a pair of [superclass args, state]
        	final Object state = ((clojure.lang.IFn)fn).invoke(json);
        	RT.nth(state, 0);
            // For example, init returning [[] {:id 7}] stores {:id 7} as state.
            this.state = RT.nth(state, 1);
        } else {
            throw new UnsupportedOperationException("torvania.presto/SplitHandle-init not defined");
        }
    }
    
    /**
     * This constructor is chosen over the String one when the caller passes an IPersistentMap;
     * both hand their argument unchanged to the same init function.
     */
    public SplitHandle(final IPersistentMap json) {
        final Object fn = initVar.isBound() ? initVar.get() : null;
        if (fn != null) {
        	final Object state = ((clojure.lang.IFn)fn).invoke(json);
        	RT.nth(state, 0);
            this.state = RT.nth(state, 1);
        } else {
            throw new UnsupportedOperationException("torvania.presto/SplitHandle-init not defined");
        }
    }
    
    public boolean equals(final Object obj) {
        final Object fn = equalsVar.isBound() ? equalsVar.get() : null;
        if (fn != null) {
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
                // Without a clone function this runs Object.clone, which throws
                // CloneNotSupportedException unless the class is Cloneable; the catch passes it
                // on.
                return super.clone();
            }
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }
    
    public boolean isRemotelyAccessible() {
        final Object fn = isRemotelyAccessibleVar.isBound() ? isRemotelyAccessibleVar.get() : null;
        if (fn != null) {
            // The boolean cast needs a Boolean result, so nil throws NullPointerException rather
            // than reading as false the way Clojure truthiness would.
            return (boolean)((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("isRemotelyAccessible (torvania.presto/SplitHandle-isRemotelyAccessible not defined?)");
        }
    }
    
    public java.util.List getAddresses() {
        final Object fn = getAddressesVar.isBound() ? getAddressesVar.get() : null;
        if (fn != null) {
            // The List cast accepts Clojure vectors and seqs, and elements are not checked against
            // the address type until they are read.
            return (java.util.List)((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getAddresses (torvania.presto/SplitHandle-getAddresses not defined?)");
        }
    }
    
    public Object getInfo() {
        final Object fn = getInfoVar.isBound() ? getInfoVar.get() : null;
        if (fn != null) {
            // The result is returned without a cast, so the function may yield any object, nil
            // included.
            return ((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("getInfo (torvania.presto/SplitHandle-getInfo not defined?)");
        }
    }
    
    public Object deref() {
        final Object fn = derefVar.isBound() ? derefVar.get() : null;
        if (fn != null) {
            // Lets Clojure code read the split with @ or deref; the result is whatever
            // SplitHandle-deref returns.
            return ((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("deref (torvania.presto/SplitHandle-deref not defined?)");
        }
    }
    
    /**
     * JsonValue makes Jackson serialise the split as the map json returns, not as its public state
     * field.
     */
    @com.fasterxml.jackson.annotation.JsonValue
    public java.util.Map json() {
        final Object fn = jsonVar.isBound() ? jsonVar.get() : null;
        if (fn != null) {
            return (java.util.Map)((clojure.lang.IFn)fn).invoke(this);
        } else {
            throw new UnsupportedOperationException("json (torvania.presto/SplitHandle-json not defined?)");
        }
    }
    
    /**
     * The method is static, so it needs no instance; json passes through untouched and the result
     * is untyped.
     */
    public static Object create(Object json) {
        final Object fn = createVar.isBound() ? createVar.get() : null;
        if (fn != null) {
            return ((clojure.lang.IFn)fn).invoke(json);
        } else {
            throw new UnsupportedOperationException("create (torvania.presto/SplitHandle-create not defined?)");
        }
    }
    
    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
