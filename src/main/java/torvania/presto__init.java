/*
 * Sets up the torvania.presto namespace so that its functions and values can be called through
 * Vars. The static initializer runs the steps in a fixed order. __init0 and __init1 look up or
 * create each Var and build the metadata map that belongs with it, and store both in static
 * fields. Then, inside a pushed set of thread bindings, load switches the current namespace, runs
 * two setup function objects, and sets *warn-on-reflection*. After that it gives every Var its
 * metadata and then its root value. Each Var is bound exactly once per class initialization, and
 * the thread bindings are popped afterwards whether loading succeeds or fails.
 */
package torvania;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentArrayMap;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

/**
 * Runtime loader for the torvania.presto namespace: it resolves every Var and metadata map it
 * needs, then binds each Var's root to its function object in a fixed order.
 */
public class presto__init {
    /**
     * The clojure.core/in-ns Var. load calls its root function directly, so the current namespace
     * changes before any Var in this namespace is bound.
     */
    public static Var inNsVar;
    /**
     * Symbol naming this namespace, with no namespace part of its own. It is the argument to in-ns
     * and one side of the clojure.core comparison in load.
     */
    public static AFn nsName;
    /**
     * Symbol for clojure.core. load compares it against nsName to decide whether the transaction
     * step runs.
     */
    public static AFn clojureCoreName;
    /**
     * The *warn-on-reflection* Var. load assigns it with set, and that call works only while a
     * thread binding for it exists.
     */
    public static Var warnOnReflectionVar;
    /**
     * Each Var field below is paired with the Meta field that follows it. load installs that map
     * with setMeta on the matching Var just before bindRoot, so each pair must stay in step.
     */
    public static Var transactionHandleInitVar;
    /**
     * Metadata holding :arglists and :column for the Var on the line above. It is built once in
     * __init0 and shared for the life of the class.
     */
    public static AFn transactionHandleInitMeta;
    public static Var transactionHandleJsonVar;
    public static AFn transactionHandleJsonMeta;
    public static Var transactionHandleDerefVar;
    public static AFn transactionHandleDerefMeta;
    public static Var transactionHandleCreateVar;
    public static AFn transactionHandleCreateMeta;
    public static Var tableHandleInitVar;
    public static AFn tableHandleInitMeta;
    public static Var tableHandleJsonVar;
    public static AFn tableHandleJsonMeta;
    public static Var tableHandleDerefVar;
    public static AFn tableHandleDerefMeta;
    public static Var tableHandleCreateVar;
    public static AFn tableHandleCreateMeta;
    public static Var columnHandleInitVar;
    public static AFn columnHandleInitMeta;
    public static Var columnHandleJsonVar;
    public static AFn columnHandleJsonMeta;
    public static Var columnHandleDerefVar;
    public static AFn columnHandleDerefMeta;
    public static Var columnHandleCreateVar;
    public static AFn columnHandleCreateMeta;
    public static Var splitHandleInitVar;
    public static AFn splitHandleInitMeta;
    public static Var splitHandleJsonVar;
    public static AFn splitHandleJsonMeta;
    public static Var splitHandleDerefVar;
    public static AFn splitHandleDerefMeta;
    public static Var splitHandleCreateVar;
    public static AFn splitHandleCreateMeta;
    /**
     * Its recorded argument list is the single symbol _, so the metadata names no used parameter.
     */
    public static Var splitHandleIsRemotelyAccessibleVar;
    public static AFn splitHandleIsRemotelyAccessibleMeta;
    public static Var splitHandleGetAddressesVar;
    public static AFn splitHandleGetAddressesMeta;
    public static Var splitHandleGetInfoVar;
    public static AFn splitHandleGetInfoMeta;
    /**
     * Unlike most Vars here, this one holds a value rather than a function object. Its root comes
     * from calling TransactionHandle-create during load.
     */
    public static Var theTransactionHandleVar;
    /**
     * Holds only :column, because a plain value Var has no :arglists entry.
     */
    public static AFn theTransactionHandleMeta;
    public static Var schemaVar;
    public static AFn schemaMeta;
    public static Var splitPointsVar;
    public static AFn splitPointsMeta;
    public static Var whereClauseVar;
    public static AFn whereClauseMeta;
    public static Var splitCountVar;
    public static AFn splitCountMeta;
    public static Var pullizeVar;
    public static AFn pullizeMeta;
    public static Var splitRowsVar;
    public static AFn splitRowsMeta;
    public static Var handledFiltersVar;
    public static AFn handledFiltersMeta;
    public static Var createConnectorVar;
    public static AFn createConnectorMeta;
    /**
     * Its root is a reify instance and not a function class, so it also needs the separate reify
     * metadata field.
     */
    public static Var theConnectorFactoryVar;
    public static AFn theConnectorFactoryMeta;
    /**
     * Attached to the reify object itself with withMeta. It is not set on the Var, and it carries
     * both :line and :column entries.
     */
    public static AFn theConnectorFactoryReifyMeta;
    /**
     * These Vars and the ones after them use names that start with a dash, and each has a
     * one-argument arglist of _.
     */
    public static Var getBlockEncodingsVar;
    public static AFn getBlockEncodingsMeta;
    public static Var getTypesVar;
    public static AFn getTypesMeta;
    public static Var getParametricTypesVar;
    public static AFn getParametricTypesMeta;
    public static Var getFunctionsVar;
    public static AFn getFunctionsMeta;
    public static Var getSystemAccessControlFactoriesVar;
    public static AFn getSystemAccessControlFactoriesMeta;
    public static Var getPasswordAuthenticatorFactoriesVar;
    public static AFn getPasswordAuthenticatorFactoriesMeta;
    public static Var getEventListenerFactoriesVar;
    public static AFn getEventListenerFactoriesMeta;
    public static Var getResourceGroupConfigurationManagerFactoriesVar;
    public static AFn getResourceGroupConfigurationManagerFactoriesMeta;
    public static Var getSessionPropertyConfigurationManagerFactoriesVar;
    public static AFn getSessionPropertyConfigurationManagerFactoriesMeta;
    public static Var getCertificateAuthenticatorFactoriesVar;
    public static AFn getCertificateAuthenticatorFactoriesMeta;
    public static Var getGroupProviderFactoriesVar;
    public static AFn getGroupProviderFactoriesMeta;
    public static Var getConnectorFactoriesVar;
    public static AFn getConnectorFactoriesMeta;
    
    /**
     * Resolves the first batch of Vars and metadata maps and writes them into the static fields.
     * It does not touch any Var's root or metadata, so calling it twice only reassigns the fields
     * to equal values.
     */
    public static void __init0() {
        // RT.var interns the named Var, creating the namespace and the Var if either is missing.
        // This lookup therefore succeeds even before the namespace has been loaded.
        inNsVar = (Var)RT.var("clojure.core", "in-ns");
        // The null first argument gives an unqualified symbol. For example, Symbol.intern(null,
        // "torvania.presto") has name torvania.presto and no namespace part.
        nsName = (AFn)Symbol.intern(null, "torvania.presto");
        clojureCoreName = (AFn)Symbol.intern(null, "clojure.core");
        warnOnReflectionVar = (Var)RT.var("clojure.core", "*warn-on-reflection*");
        // The Var is created here if it is missing, but it stays unbound until load calls bindRoot
        // on it.
        transactionHandleInitVar = (Var)RT.var("torvania.presto", "TransactionHandle-init");
        // Builds {:arglists ([arg]) :column 1}. It is a one-element list holding a one-symbol
        // vector made by Tuple.create, so the Var records a single arity taking one argument.
        transactionHandleInitMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "arg"))))), RT.keyword(null, "column"), 1);
        transactionHandleJsonVar = (Var)RT.var("torvania.presto", "TransactionHandle-json");
        transactionHandleJsonMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "this"))))), RT.keyword(null, "column"), 1);
        transactionHandleDerefVar = (Var)RT.var("torvania.presto", "TransactionHandle-deref");
        // The parameter symbol carries its own {:tag torvania.presto.TransactionHandle} metadata
        // through withMeta. The type hint sits on the argument inside the arglist, not on the Var.
        transactionHandleDerefMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create(((IObj)Symbol.intern(null, "this")).withMeta(RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "torvania.presto.TransactionHandle"))))))), RT.keyword(null, "column"), 1);
        transactionHandleCreateVar = (Var)RT.var("torvania.presto", "TransactionHandle-create");
        // Same arglist shape, but the single parameter m is tagged with
        // clojure.lang.IPersistentMap.
        transactionHandleCreateMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create(((IObj)Symbol.intern(null, "m")).withMeta(RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "clojure.lang.IPersistentMap"))))))), RT.keyword(null, "column"), 1);
        tableHandleInitVar = (Var)RT.var("torvania.presto", "TableHandle-init");
        tableHandleInitMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "arg"))))), RT.keyword(null, "column"), 1);
        tableHandleJsonVar = (Var)RT.var("torvania.presto", "TableHandle-json");
        tableHandleJsonMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "this"))))), RT.keyword(null, "column"), 1);
        tableHandleDerefVar = (Var)RT.var("torvania.presto", "TableHandle-deref");
        tableHandleDerefMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create(((IObj)Symbol.intern(null, "this")).withMeta(RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "torvania.presto.TableHandle"))))))), RT.keyword(null, "column"), 1);
        tableHandleCreateVar = (Var)RT.var("torvania.presto", "TableHandle-create");
        tableHandleCreateMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create(((IObj)Symbol.intern(null, "m")).withMeta(RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "clojure.lang.IPersistentMap"))))))), RT.keyword(null, "column"), 1);
        columnHandleInitVar = (Var)RT.var("torvania.presto", "ColumnHandle-init");
        columnHandleInitMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "arg"))))), RT.keyword(null, "column"), 1);
        columnHandleJsonVar = (Var)RT.var("torvania.presto", "ColumnHandle-json");
        columnHandleJsonMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "this"))))), RT.keyword(null, "column"), 1);
        columnHandleDerefVar = (Var)RT.var("torvania.presto", "ColumnHandle-deref");
        columnHandleDerefMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create(((IObj)Symbol.intern(null, "this")).withMeta(RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "torvania.presto.ColumnHandle"))))))), RT.keyword(null, "column"), 1);
        columnHandleCreateVar = (Var)RT.var("torvania.presto", "ColumnHandle-create");
        columnHandleCreateMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create(((IObj)Symbol.intern(null, "m")).withMeta(RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "clojure.lang.IPersistentMap"))))))), RT.keyword(null, "column"), 1);
        splitHandleInitVar = (Var)RT.var("torvania.presto", "SplitHandle-init");
        splitHandleInitMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "arg"))))), RT.keyword(null, "column"), 1);
        splitHandleJsonVar = (Var)RT.var("torvania.presto", "SplitHandle-json");
        splitHandleJsonMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "this"))))), RT.keyword(null, "column"), 1);
        splitHandleDerefVar = (Var)RT.var("torvania.presto", "SplitHandle-deref");
        splitHandleDerefMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create(((IObj)Symbol.intern(null, "this")).withMeta(RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "torvania.presto.SplitHandle"))))))), RT.keyword(null, "column"), 1);
        splitHandleCreateVar = (Var)RT.var("torvania.presto", "SplitHandle-create");
        splitHandleCreateMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create(((IObj)Symbol.intern(null, "m")).withMeta(RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "clojure.lang.IPersistentMap"))))))), RT.keyword(null, "column"), 1);
        splitHandleIsRemotelyAccessibleVar = (Var)RT.var("torvania.presto", "SplitHandle-isRemotelyAccessible");
        // The parameter is recorded as _, giving {:arglists ([_]) :column 1}.
        splitHandleIsRemotelyAccessibleMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "_"))))), RT.keyword(null, "column"), 1);
        splitHandleGetAddressesVar = (Var)RT.var("torvania.presto", "SplitHandle-getAddresses");
        splitHandleGetAddressesMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "_"))))), RT.keyword(null, "column"), 1);
        splitHandleGetInfoVar = (Var)RT.var("torvania.presto", "SplitHandle-getInfo");
        splitHandleGetInfoMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "this"))))), RT.keyword(null, "column"), 1);
        theTransactionHandleVar = (Var)RT.var("torvania.presto", "the-transaction-handle");
        // A value Var gets no :arglists, so the map has the single entry :column 1.
        theTransactionHandleMeta = (AFn)RT.map(RT.keyword(null, "column"), 1);
        schemaVar = (Var)RT.var("torvania.presto", "schema");
        schemaMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "db"))))), RT.keyword(null, "column"), 1);
        splitPointsVar = (Var)RT.var("torvania.presto", "split-points");
        // A three-parameter arglist, [db attr size], built with the three-argument Tuple.create
        // overload.
        splitPointsMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "db"), (Object)Symbol.intern(null, "attr"), (Object)Symbol.intern(null, "size"))))), RT.keyword(null, "column"), 1);
        whereClauseVar = (Var)RT.var("torvania.presto", "where-clause");
        // Five parameters, [attr start end card-many-attr filter-clauses]. Compared with
        // split-count below, this list lacks only db.
        whereClauseMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "attr"), (Object)Symbol.intern(null, "start"), (Object)Symbol.intern(null, "end"), (Object)Symbol.intern(null, "card-many-attr"), (Object)Symbol.intern(null, "filter-clauses"))))), RT.keyword(null, "column"), 1);
        splitCountVar = (Var)RT.var("torvania.presto", "split-count");
        // Six parameters, the largest count built here with Tuple.create, whose fixed-arity
        // overloads stop at six.
        splitCountMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "db"), (Object)Symbol.intern(null, "attr"), (Object)Symbol.intern(null, "start"), (Object)Symbol.intern(null, "end"), (Object)Symbol.intern(null, "card-many-attr"), (Object)Symbol.intern(null, "filter-clauses"))))), RT.keyword(null, "column"), 1);
        pullizeVar = (Var)RT.var("torvania.presto", "pullize");
        pullizeMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "m"))))), RT.keyword(null, "column"), 1);
        splitRowsVar = (Var)RT.var("torvania.presto", "split-rows");
        // Nine parameters exceed those overloads, so this arglist vector is built with RT.vector
        // over an Object array. The resulting metadata has the same shape as the others.
        splitRowsMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((RT.vector(new Object[] { Symbol.intern(null, "chunk"), Symbol.intern(null, "db"), Symbol.intern(null, "attr"), Symbol.intern(null, "cols"), Symbol.intern(null, "start"), Symbol.intern(null, "end"), Symbol.intern(null, "card-many-attr"), Symbol.intern(null, "card-many-type"), Symbol.intern(null, "filter-clauses") })))), RT.keyword(null, "column"), 1);
        handledFiltersVar = (Var)RT.var("torvania.presto", "handled-filters");
        handledFiltersMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "card-many-attr"), (Object)Symbol.intern(null, "domains"))))), RT.keyword(null, "column"), 1);
        createConnectorVar = (Var)RT.var("torvania.presto", "create-connector");
        // Only the third parameter, context, carries a :tag, naming
        // io.prestosql.spi.connector.ConnectorContext. catalog-name and config-map stay untagged.
        createConnectorMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "catalog-name"), (Object)Symbol.intern(null, "config-map"), ((IObj)Symbol.intern(null, "context")).withMeta(RT.map(RT.keyword(null, "tag"), Symbol.intern(null, "io.prestosql.spi.connector.ConnectorContext"))))))), RT.keyword(null, "column"), 1);
        theConnectorFactoryVar = (Var)RT.var("torvania.presto", "the-connector-factory");
        theConnectorFactoryMeta = (AFn)RT.map(RT.keyword(null, "column"), 1);
        theConnectorFactoryReifyMeta = (AFn)RT.map(RT.keyword(null, "line"), 354, RT.keyword(null, "column"), 6);
        getBlockEncodingsVar = (Var)RT.var("torvania.presto", "-getBlockEncodings");
        getBlockEncodingsMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "_"))))), RT.keyword(null, "column"), 1);
        getTypesVar = (Var)RT.var("torvania.presto", "-getTypes");
        getTypesMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "_"))))), RT.keyword(null, "column"), 1);
        getParametricTypesVar = (Var)RT.var("torvania.presto", "-getParametricTypes");
        getParametricTypesMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "_"))))), RT.keyword(null, "column"), 1);
    }
    
    /**
     * Resolves the remaining Vars and metadata in the same way as __init0. Neither method reads
     * the other's fields, so their relative order is free, but both must finish before load reads
     * any field.
     */
    public static void __init1() {
        getFunctionsVar = (Var)RT.var("torvania.presto", "-getFunctions");
        // Each entry in this batch has the single-parameter [_] arglist.
        getFunctionsMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "_"))))), RT.keyword(null, "column"), 1);
        getSystemAccessControlFactoriesVar = (Var)RT.var("torvania.presto", "-getSystemAccessControlFactories");
        getSystemAccessControlFactoriesMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "_"))))), RT.keyword(null, "column"), 1);
        getPasswordAuthenticatorFactoriesVar = (Var)RT.var("torvania.presto", "-getPasswordAuthenticatorFactories");
        getPasswordAuthenticatorFactoriesMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "_"))))), RT.keyword(null, "column"), 1);
        getEventListenerFactoriesVar = (Var)RT.var("torvania.presto", "-getEventListenerFactories");
        getEventListenerFactoriesMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "_"))))), RT.keyword(null, "column"), 1);
        getResourceGroupConfigurationManagerFactoriesVar = (Var)RT.var("torvania.presto", "-getResourceGroupConfigurationManagerFactories");
        getResourceGroupConfigurationManagerFactoriesMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "_"))))), RT.keyword(null, "column"), 1);
        getSessionPropertyConfigurationManagerFactoriesVar = (Var)RT.var("torvania.presto", "-getSessionPropertyConfigurationManagerFactories");
        getSessionPropertyConfigurationManagerFactoriesMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "_"))))), RT.keyword(null, "column"), 1);
        getCertificateAuthenticatorFactoriesVar = (Var)RT.var("torvania.presto", "-getCertificateAuthenticatorFactories");
        getCertificateAuthenticatorFactoriesMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "_"))))), RT.keyword(null, "column"), 1);
        getGroupProviderFactoriesVar = (Var)RT.var("torvania.presto", "-getGroupProviderFactories");
        getGroupProviderFactoriesMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "_"))))), RT.keyword(null, "column"), 1);
        getConnectorFactoriesVar = (Var)RT.var("torvania.presto", "-getConnectorFactories");
        getConnectorFactoriesMeta = (AFn)RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList((Tuple.create((Object)Symbol.intern(null, "_"))))), RT.keyword(null, "column"), 1);
    }
    
    /**
     * Performs the namespace switch, the setup calls and every Var binding. It reads the fields
     * filled by __init0 and __init1 and depends on the thread bindings pushed in the static block,
     * so calling it on its own without those bindings can fail at the set calls.
     */
    public static void load() {
        ((IFn)inNsVar.getRawRoot()).invoke(nsName);
        // Runs this function object once, after the namespace switch, so it executes with
        // torvania.presto current.
        new presto$loading__6721__auto____2218().invoke();
        // nsName and clojureCoreName are different symbols, so the body runs on every load.
        if (!nsName.equals(clojureCoreName)) {
            try {
                // runInTransaction runs the function inside an STM transaction and may retry it if
                // the transaction conflicts. Any checked exception it throws is caught below.
                LockingTransaction.runInTransaction(new presto$fn__10407());
            }
            catch (Exception e) {
                // propagate the original exception unchanged
                throw Util.sneakyThrow(e);
            }
        }
        // Var.set changes only the current thread's binding, so this line depends on the binding
        // pushed before load. Without one, set throws IllegalStateException.
        warnOnReflectionVar.set(Boolean.TRUE);
        // Metadata is installed before bindRoot, so the Var already carries its arglists by the
        // time its root becomes visible.
        transactionHandleInitVar.setMeta((IPersistentMap)transactionHandleInitMeta);
        // bindRoot replaces the root for all threads. From here on, calls through the Var reach
        // this function object.
        transactionHandleInitVar.bindRoot(new presto$TransactionHandle_init());
        transactionHandleJsonVar.setMeta((IPersistentMap)transactionHandleJsonMeta);
        transactionHandleJsonVar.bindRoot(new presto$TransactionHandle_json());
        transactionHandleDerefVar.setMeta((IPersistentMap)transactionHandleDerefMeta);
        transactionHandleDerefVar.bindRoot(new presto$TransactionHandle_deref());
        transactionHandleCreateVar.setMeta((IPersistentMap)transactionHandleCreateMeta);
        transactionHandleCreateVar.bindRoot(new presto$TransactionHandle_create());
        tableHandleInitVar.setMeta((IPersistentMap)tableHandleInitMeta);
        tableHandleInitVar.bindRoot(new presto$TableHandle_init());
        tableHandleJsonVar.setMeta((IPersistentMap)tableHandleJsonMeta);
        tableHandleJsonVar.bindRoot(new presto$TableHandle_json());
        tableHandleDerefVar.setMeta((IPersistentMap)tableHandleDerefMeta);
        tableHandleDerefVar.bindRoot(new presto$TableHandle_deref());
        tableHandleCreateVar.setMeta((IPersistentMap)tableHandleCreateMeta);
        tableHandleCreateVar.bindRoot(new presto$TableHandle_create());
        columnHandleInitVar.setMeta((IPersistentMap)columnHandleInitMeta);
        columnHandleInitVar.bindRoot(new presto$ColumnHandle_init());
        columnHandleJsonVar.setMeta((IPersistentMap)columnHandleJsonMeta);
        columnHandleJsonVar.bindRoot(new presto$ColumnHandle_json());
        columnHandleDerefVar.setMeta((IPersistentMap)columnHandleDerefMeta);
        columnHandleDerefVar.bindRoot(new presto$ColumnHandle_deref());
        columnHandleCreateVar.setMeta((IPersistentMap)columnHandleCreateMeta);
        columnHandleCreateVar.bindRoot(new presto$ColumnHandle_create());
        splitHandleInitVar.setMeta((IPersistentMap)splitHandleInitMeta);
        splitHandleInitVar.bindRoot(new presto$SplitHandle_init());
        splitHandleJsonVar.setMeta((IPersistentMap)splitHandleJsonMeta);
        splitHandleJsonVar.bindRoot(new presto$SplitHandle_json());
        splitHandleDerefVar.setMeta((IPersistentMap)splitHandleDerefMeta);
        splitHandleDerefVar.bindRoot(new presto$SplitHandle_deref());
        splitHandleCreateVar.setMeta((IPersistentMap)splitHandleCreateMeta);
        // TransactionHandle-create gets its root here and in the sequence above, which is the
        // binding the-transaction-handle later relies on.
        splitHandleCreateVar.bindRoot(new presto$SplitHandle_create());
        splitHandleIsRemotelyAccessibleVar.setMeta((IPersistentMap)splitHandleIsRemotelyAccessibleMeta);
        splitHandleIsRemotelyAccessibleVar.bindRoot(new presto$SplitHandle_isRemotelyAccessible());
        splitHandleGetAddressesVar.setMeta((IPersistentMap)splitHandleGetAddressesMeta);
        splitHandleGetAddressesVar.bindRoot(new presto$SplitHandle_getAddresses());
        splitHandleGetInfoVar.setMeta((IPersistentMap)splitHandleGetInfoMeta);
        splitHandleGetInfoVar.bindRoot(new presto$SplitHandle_getInfo());
        theTransactionHandleVar.setMeta((IPersistentMap)theTransactionHandleMeta);
        // Calls the create function stored in transactionHandleCreateVar with an empty map and
        // binds the result as the root. This works only because that Var was bound a few steps
        // earlier; moved above that point, the call would hit an unbound Var and fail.
        theTransactionHandleVar.bindRoot(((IFn)transactionHandleCreateVar.getRawRoot()).invoke(PersistentArrayMap.EMPTY));
        schemaVar.setMeta((IPersistentMap)schemaMeta);
        // The remaining function Vars are independent of each other here. Each is bound with a
        // fresh instance and its prebuilt metadata, in the same order the fields were resolved.
        schemaVar.bindRoot(new presto$schema());
        splitPointsVar.setMeta((IPersistentMap)splitPointsMeta);
        splitPointsVar.bindRoot(new presto$split_points());
        whereClauseVar.setMeta((IPersistentMap)whereClauseMeta);
        whereClauseVar.bindRoot(new presto$where_clause());
        splitCountVar.setMeta((IPersistentMap)splitCountMeta);
        splitCountVar.bindRoot(new presto$split_count());
        pullizeVar.setMeta((IPersistentMap)pullizeMeta);
        pullizeVar.bindRoot(new presto$pullize());
        splitRowsVar.setMeta((IPersistentMap)splitRowsMeta);
        splitRowsVar.bindRoot(new presto$split_rows());
        handledFiltersVar.setMeta((IPersistentMap)handledFiltersMeta);
        handledFiltersVar.bindRoot(new presto$handled_filters());
        createConnectorVar.setMeta((IPersistentMap)createConnectorMeta);
        createConnectorVar.bindRoot(new presto$create_connector());
        theConnectorFactoryVar.setMeta((IPersistentMap)theConnectorFactoryMeta);
        theConnectorFactoryVar.bindRoot(((IObj)new presto$reify__10568((IPersistentMap)null)).withMeta((IPersistentMap)theConnectorFactoryReifyMeta));
        getBlockEncodingsVar.setMeta((IPersistentMap)getBlockEncodingsMeta);
        // From here on, the dash-prefixed Vars get their function objects, each taking one ignored
        // argument as their arglists record.
        getBlockEncodingsVar.bindRoot(new presto$_getBlockEncodings());
        getTypesVar.setMeta((IPersistentMap)getTypesMeta);
        getTypesVar.bindRoot(new presto$_getTypes());
        getParametricTypesVar.setMeta((IPersistentMap)getParametricTypesMeta);
        getParametricTypesVar.bindRoot(new presto$_getParametricTypes());
        getFunctionsVar.setMeta((IPersistentMap)getFunctionsMeta);
        getFunctionsVar.bindRoot(new presto$_getFunctions());
        getSystemAccessControlFactoriesVar.setMeta((IPersistentMap)getSystemAccessControlFactoriesMeta);
        getSystemAccessControlFactoriesVar.bindRoot(new presto$_getSystemAccessControlFactories());
        getPasswordAuthenticatorFactoriesVar.setMeta((IPersistentMap)getPasswordAuthenticatorFactoriesMeta);
        getPasswordAuthenticatorFactoriesVar.bindRoot(new presto$_getPasswordAuthenticatorFactories());
        getEventListenerFactoriesVar.setMeta((IPersistentMap)getEventListenerFactoriesMeta);
        getEventListenerFactoriesVar.bindRoot(new presto$_getEventListenerFactories());
        getResourceGroupConfigurationManagerFactoriesVar.setMeta((IPersistentMap)getResourceGroupConfigurationManagerFactoriesMeta);
        getResourceGroupConfigurationManagerFactoriesVar.bindRoot(new presto$_getResourceGroupConfigurationManagerFactories());
        getSessionPropertyConfigurationManagerFactoriesVar.setMeta((IPersistentMap)getSessionPropertyConfigurationManagerFactoriesMeta);
        getSessionPropertyConfigurationManagerFactoriesVar.bindRoot(new presto$_getSessionPropertyConfigurationManagerFactories());
        getCertificateAuthenticatorFactoriesVar.setMeta((IPersistentMap)getCertificateAuthenticatorFactoriesMeta);
        getCertificateAuthenticatorFactoriesVar.bindRoot(new presto$_getCertificateAuthenticatorFactories());
        getGroupProviderFactoriesVar.setMeta((IPersistentMap)getGroupProviderFactoriesMeta);
        getGroupProviderFactoriesVar.bindRoot(new presto$_getGroupProviderFactories());
        getConnectorFactoriesVar.setMeta((IPersistentMap)getConnectorFactoriesMeta);
        // This is the last binding. After it, every Var resolved in __init0 and __init1 has both
        // metadata and a root.
        getConnectorFactoriesVar.bindRoot(new presto$_getConnectorFactories());
    }
    
    static {
        // The fields must be filled before load runs, because load reads every one of them and
        // would dereference null otherwise.
        __init0();
        __init1();
        // Pushes thread bindings that set the class loader to the one that loaded this class and
        // cover *ns*. They give in-ns and the *warn-on-reflection* set a thread-local binding to
        // change.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("torvania.presto__init").getClassLoader());
        try {
            load();
        }
        finally {
            // Runs in a finally block, so the bindings pushed above are removed whether or not
            // load throws. Any exception still leaves the static initializer, and class
            // initialization fails.
            Var.popThreadBindings();
        }
    }
}
