#!/usr/bin/env bash
# Runs a one-node Presto 350 server on localhost:8080, in the foreground, with this plug-in installed
# and the example catalog etc/catalog/torvania.properties (its paths are relative to this folder).
# It builds the plug-in, and fetches Presto's server and CLI into target/ on first use.
set -euo pipefail
cd "$(dirname "$0")"
server=target/presto-server-350
mvn -B -q package -DskipTests
if [ ! -d "$server" ]; then
    mvn -B -q dependency:copy -Dartifact=io.prestosql:presto-server:350:tar.gz -DoutputDirectory=target
    mvn -B -q dependency:copy -Dartifact=io.prestosql:presto-cli:350:jar:executable -DoutputDirectory=target
    tar -xzf target/presto-server-350.tar.gz -C target
fi
rm -rf "$server/plugin/torvania"
cp -r target/torvania "$server/plugin/torvania"
mkdir -p "$server/etc"
cat > "$server/etc/jvm.config" <<CONFIG
-Xmx2G
-XX:+UseG1GC
--add-opens=java.base/java.lang=ALL-UNNAMED
CONFIG
cat > "$server/etc/config.properties" <<CONFIG
coordinator=true
node-scheduler.include-coordinator=true
http-server.http.port=8080
discovery-server.enabled=true
discovery.uri=http://localhost:8080
plugin.dir=$server/plugin
http-server.log.path=target/presto-data/var/log/http-request.log
CONFIG
exec java -cp "$server/lib/*" $(cat "$server/etc/jvm.config") \
    -Dnode.environment=torvania -Dnode.id=torvania-1 -Dnode.data-dir=target/presto-data \
    -Dconfig="$server/etc/config.properties" io.prestosql.server.PrestoServer
