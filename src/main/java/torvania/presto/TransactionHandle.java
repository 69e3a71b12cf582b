/*
 * Implements the connector transaction handle as a thin Java shell whose behaviour lives in
 * Clojure functions held in Vars of the torvania.presto namespace. Each method looks up its Var at
 * call time and delegates to the bound function. When the Var is unbound, create, deref, json and
 * the constructors throw UnsupportedOperationException, while clone, equals, hashCode and toString
 * fall back to Object. The constructors keep the second element of the init function's result in
 * state. The static block loads the Clojure side after the Var fields exist, so its definitions
 * bind those same Vars.
 */
package torvania.presto;

import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import com.fasterxml.jackson.annotation.JsonValue;

import io.prestosql.spi.connector.ConnectorTransactionHandle;

import java.beans.ConstructorProperties;

public class TransactionHandle implements ConnectorTransactionHandle, IDeref
{
  /**
   * Static factory; throws when torvania.presto/TransactionHandle-create has no root binding
   * instead of returning null.
   */
  public static Object create(final Object x)
  {
    // Looking up the Var on each call means that rebinding its root also changes the behaviour of
    // handles that already exist.
    Object fn = create.isBound() ? create.get() : null;
    if (fn != null) return ((IFn) fn).invoke(x);
    else            throw new UnsupportedOperationException("create (torvania.presto/TransactionHandle-create not defined?)");
  }
    
  /**
   * internPrivate finds or creates a private Var, so the Var exists but may stay unbound until the
   * Clojure code defines it; the isBound checks handle that case.
   */
  private final static Var create     = Var.internPrivate("torvania.presto", "TransactionHandle-create");
    

  @Override
  public Object clone()
  {
    try
    {
      Object fn = clone.isBound() ? clone.get() : null;
      if (fn != null) return ((IFn) fn).invoke(this);
      else            return super.clone();
    }
    catch (Throwable t)
    {
      // Checked exceptions from the function or from Object.clone leave through rethrow without a
      // throws clause.
      throw rethrow(t);
    }
  }
  	
  private final static Var clone = Var.internPrivate("torvania.presto", "TransactionHandle-clone");
    

  @Override
  public Object deref()
  {
    Object fn = deref.isBound() ? deref.get() : null;
    if (fn != null) return ((IFn) fn).invoke(this);
    else            throw new UnsupportedOperationException("deref (torvania.presto/TransactionHandle-deref not defined?)");
  }
    
  private final static Var deref = Var.internPrivate("torvania.presto", "TransactionHandle-deref");
    

  @JsonValue 
  public java.util.Map json()
  {
    Object fn = json.isBound() ? json.get() : null;
    if (fn != null) return (java.util.Map) ((IFn) fn).invoke(this);
    else            throw new UnsupportedOperationException("json (torvania.presto/TransactionHandle-json not defined?)");
  }

  private final static Var json       = Var.internPrivate("torvania.presto", "TransactionHandle-json");
    

  @Override
  public boolean equals(Object obj)
  {
    Object fn = equals.isBound() ? equals.get() : null;
    // The function must return a Boolean; any other result fails the cast.
    if (fn != null) return (Boolean) ((IFn) fn).invoke(this, obj);
    else            return super.equals(obj);
  }

  private final static Var equals     = Var.internPrivate("torvania.presto", "TransactionHandle-equals");
    

  @Override
  public int hashCode()
  {
    Object fn = hashCode.isBound() ? hashCode.get() : null;
    // Any Number is accepted and narrowed with intValue, so a Long of 4294967297 becomes 1.
    if (fn != null) return ((Number) ((IFn) fn).invoke(this)).intValue(); 
    else            return super.hashCode();
  }
  	
  private final static Var hashCode   = Var.internPrivate("torvania.presto", "TransactionHandle-hashCode");
    

  @Override
  public String toString()
  {
    Object fn = toString.isBound() ? toString.get() : null;
    if (fn != null) return (String) ((IFn) fn).invoke(this);
    else            return super.toString();
  }
    
  private final static Var toString   = Var.internPrivate("torvania.presto", "TransactionHandle-toString");
    

  public TransactionHandle(IPersistentMap x)
  {
    Object fn = init.isBound() ? init.get() : null;
    if (fn != null)
    {
      // the init fn returns [superclass-args state]
      Object ret = ((IFn) fn).invoke(x);
      // The first element is read and dropped; RT.nth throws if the returned vector has fewer than
      // two elements.
      RT.nth(ret, 0);
      state = RT.nth(ret, 1);
    }
    else throw new UnsupportedOperationException("torvania.presto/TransactionHandle-init not defined");
  }
    

  /**
   * Names the single argument json, so Jackson can bind a property of that name to this
   * constructor.
   */
  @ConstructorProperties({"json"})
  public TransactionHandle(String x)
  {
    Object fn = init.isBound() ? init.get() : null;
    if (fn != null)
    {
      Object ret = ((IFn) fn).invoke(x);
      RT.nth(ret, 0);
      state = RT.nth(ret, 1);
    }
    else throw new UnsupportedOperationException("torvania.presto/TransactionHandle-init not defined");
  }
    
  private final static Var init       = Var.internPrivate("torvania.presto", "TransactionHandle-init");


  public final Object state;

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }

  // loads the Clojure namespace that implements the methods above
  static
  {
    // Runs after all the Var fields above are set; an exception here surfaces as
    // ExceptionInInitializerError and leaves the class unusable.
    try { Util.loadWithClass("/torvania/presto", TransactionHandle.class); }
    catch (Exception e) { throw Util.sneakyThrow(e); }
  }
}
