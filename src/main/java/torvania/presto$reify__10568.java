/*
 * Serves Presto as the connector factory for "torvania". It names the connector and tells Presto
 * which classes to deserialize table, column, split and transaction handles into. It builds a
 * connector for each catalog by calling the Clojure function held by the create-connector var. The
 * instance carries Clojure metadata, and withMeta returns a new factory rather than changing this
 * one.
 */
package torvania;

import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.RT;
import clojure.lang.Var;

import io.prestosql.spi.connector.ColumnHandle;
import io.prestosql.spi.connector.Connector;
import io.prestosql.spi.connector.ConnectorContext;
import io.prestosql.spi.connector.ConnectorFactory;
import io.prestosql.spi.connector.ConnectorHandleResolver;
import io.prestosql.spi.connector.ConnectorSplit;
import io.prestosql.spi.connector.ConnectorTableHandle;
import io.prestosql.spi.connector.ConnectorTransactionHandle;

import java.util.Map;

import torvania.presto.SplitHandle;
import torvania.presto.TableHandle;
import torvania.presto.TransactionHandle;

/**
 * The reified ConnectorFactory bound to torvania.presto/the-connector-factory: connector name
 * "torvania", the four handle classes, and create-connector for each catalog.
 */
public final class presto$reify__10568 implements ConnectorFactory, IObj {
    /**
     * Resolved once when the class loads, but create reads the var's root on every call, so a
     * redefinition of create-connector applies to catalogs created afterwards.
     */
    public static final Var createConnectorVar = RT.var("torvania.presto", "create-connector");

    final IPersistentMap __meta;

    public presto$reify__10568(IPersistentMap meta) {
        this.__meta = meta;
    }

    public IPersistentMap meta() {
        return __meta;
    }

    /**
     * Keeps the factory immutable: the copy gets the new metadata and this instance keeps its own.
     */
    public IObj withMeta(IPersistentMap meta) {
        return new presto$reify__10568(meta);
    }

    public String getName() {
        return "torvania";
    }

    public ConnectorHandleResolver getHandleResolver() {
        return new ConnectorHandleResolver() {
            public Class<? extends ConnectorTableHandle> getTableHandleClass() {
                return TableHandle.class;
            }

            public Class<? extends ColumnHandle> getColumnHandleClass() {
                // Fully qualified because the imported SPI interface ColumnHandle has the same
                // simple name.
                return torvania.presto.ColumnHandle.class;
            }

            public Class<? extends ConnectorSplit> getSplitClass() {
                return SplitHandle.class;
            }

            public Class<? extends ConnectorTransactionHandle> getTransactionHandleClass() {
                return TransactionHandle.class;
            }
        };
    }

    public Connector create(String catalogName, Map<String, String> config, ConnectorContext context) {
        // Catalog name, property map and context are passed on unchanged; the result must be a
        // Connector, or the cast throws ClassCastException.
        return (Connector) ((IFn) createConnectorVar.getRawRoot()).invoke(catalogName, config, context);
    }
}
