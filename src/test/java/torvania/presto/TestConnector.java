package torvania.presto;

import io.prestosql.spi.connector.ConnectorFactory;
import io.prestosql.testing.DistributedQueryRunner;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import static com.google.common.collect.Iterables.getOnlyElement;
import static io.prestosql.testing.TestingSession.testSessionBuilder;
import static org.testng.Assert.assertEquals;

public class TestConnector
{
    private DistributedQueryRunner runner;
    private Plugin plugin;

    @BeforeClass
    public void setUp()
            throws Exception
    {
        runner = DistributedQueryRunner.builder(testSessionBuilder().setCatalog("torvania").setSchema("shop").build())
                .setNodeCount(2)
                .build();
        plugin = new Plugin();
        runner.installPlugin(plugin);
    }

    @AfterClass(alwaysRun = true)
    public void tearDown()
    {
        runner.close();
    }

    @Test
    public void pluginRegistersConnectorFactory()
    {
        ConnectorFactory factory = (ConnectorFactory) getOnlyElement(plugin.getConnectorFactories());
        assertEquals(factory.getName(), "torvania");
        assertEquals(factory.getHandleResolver().getTableHandleClass(), TableHandle.class);
        assertEquals(factory.getHandleResolver().getColumnHandleClass(), ColumnHandle.class);
        assertEquals(factory.getHandleResolver().getSplitClass(), SplitHandle.class);
        assertEquals(factory.getHandleResolver().getTransactionHandleClass(), TransactionHandle.class);
    }
}
