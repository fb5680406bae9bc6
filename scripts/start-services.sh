#!/usr/bin/env bash
# Starts, on this machine, what the reader talks to: PostgreSQL (logical replication, SSL), a one-node
# Kafka broker (KRaft, SSL listener with client certificates, SASL_SSL listener with the MSK IAM stand-in
# of stubs/), an S3 server (S3Proxy, bucket cdcreader)
# and the RW-service stand-in of stubs/.
# Keys, certificates and stores are made here, under .local/pki, and never committed.
# Run as root (it installs PostgreSQL with apt-get when missing). Used by .ci/run and the README's start.
set -euo pipefail
cd "$(dirname "$0")/.."
LOCAL=$PWD/.local
PKI=$LOCAL/pki
PASS=changeit
mkdir -p "$PKI"

wait_port() {
  for _ in $(seq 1 120); do
    (exec 3<>"/dev/tcp/localhost/$1") 2>/dev/null && return 0
    sleep 1
  done
  echo "nothing listens on port $1" >&2
  return 1
}

# --- keys and certificates: a local CA, a client (reader) and a server (Kafka) certificate
if [ ! -f "$PKI/kafka.truststore.jks" ]; then
  (
    cd "$PKI"
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=cdcreader-local-ca" \
      -keyout ca-key.pem -out ca.pem 2>/dev/null
    for name in client server; do
      openssl req -newkey rsa:2048 -nodes -subj "/CN=$([ $name = server ] && echo localhost || echo cdcreader-$name)" \
        -keyout $name-key.pem -out $name.csr 2>/dev/null
      openssl x509 -req -in $name.csr -CA ca.pem -CAkey ca-key.pem -CAcreateserial -days 3650 \
        -extfile <(printf "subjectAltName=DNS:localhost,IP:127.0.0.1") -out $name.pem 2>/dev/null
      openssl pkcs12 -export -in $name.pem -inkey $name-key.pem -certfile ca.pem -name $name \
        -out kafka.$name.keystore.p12 -passout pass:$PASS
      keytool -importkeystore -noprompt -srckeystore kafka.$name.keystore.p12 -srcstoretype PKCS12 \
        -srcstorepass $PASS -destkeystore kafka.$name.keystore.jks -deststoretype JKS -deststorepass $PASS 2>/dev/null
    done
    for type in jks p12; do
      keytool -importcert -noprompt -alias ca -file ca.pem -keystore kafka.truststore.$type \
        -storetype $([ $type = jks ] && echo JKS || echo PKCS12) -storepass $PASS
    done
  )
fi

# --- PostgreSQL
if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends postgresql
fi
PGVER=$(ls /usr/lib/postgresql | sort -n | tail -1)
pg_lsclusters -h | grep -q "^$PGVER main" || pg_createcluster "$PGVER" main
PGDATA=/var/lib/postgresql/$PGVER/main
if [ ! -f "$PGDATA/server.crt" ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=localhost" \
    -keyout "$PGDATA/server.key" -out "$PGDATA/server.crt" 2>/dev/null
  chown postgres:postgres "$PGDATA/server.key" "$PGDATA/server.crt"
  chmod 600 "$PGDATA/server.key"
fi
mkdir -p "/etc/postgresql/$PGVER/main/conf.d"
cat > "/etc/postgresql/$PGVER/main/conf.d/cdcreader.conf" <<CONF
wal_level = logical
ssl = on
ssl_cert_file = '$PGDATA/server.crt'
ssl_key_file = '$PGDATA/server.key'
CONF
if pg_lsclusters -h | grep "^$PGVER main" | grep -q online; then
  [ "$(runuser -u postgres -- psql -tAc 'SHOW wal_level')" = logical ] || pg_ctlcluster "$PGVER" main restart
else
  pg_ctlcluster "$PGVER" main start
fi
runuser -u postgres -- psql -q <<'SQL'
SELECT 'CREATE ROLE cdcreader LOGIN REPLICATION PASSWORD ''cdcreader'''
  WHERE NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'cdcreader') \gexec
SELECT 'CREATE DATABASE cdcreader OWNER cdcreader'
  WHERE NOT EXISTS (SELECT FROM pg_database WHERE datname = 'cdcreader') \gexec
SQL

# --- Kafka (KRaft, one node): the broker and its libraries come from Maven Central
if ! (exec 3<>/dev/tcp/localhost/9093) 2>/dev/null; then
  [ -s "$LOCAL/kafka.classpath" ] || mvn -B -q -f scripts/kafka/pom.xml dependency:build-classpath \
    -Dmdep.outputFile="$LOCAL/kafka.classpath"
  mkdir -p "$LOCAL/kafka" "$LOCAL/msk"
  javac -cp "$(cat "$LOCAL/kafka.classpath")" -d "$LOCAL/msk" stubs/msk/MskIamStandIn.java
  KAFKA_CP=$LOCAL/msk:$(cat "$LOCAL/kafka.classpath")
  cat > "$LOCAL/kafka/server.properties" <<CONF
process.roles=broker,controller
node.id=1
controller.quorum.voters=1@localhost:9094
listeners=SSL://localhost:9093,CONTROLLER://localhost:9094,SASL_SSL://localhost:9095
advertised.listeners=SSL://localhost:9093,SASL_SSL://localhost:9095
listener.security.protocol.map=SSL:SSL,CONTROLLER:PLAINTEXT,SASL_SSL:SASL_SSL
controller.listener.names=CONTROLLER
inter.broker.listener.name=SSL
ssl.keystore.location=$PKI/kafka.server.keystore.jks
ssl.keystore.password=$PASS
ssl.truststore.location=$PKI/kafka.truststore.jks
ssl.truststore.password=$PASS
ssl.client.auth=required
ssl.endpoint.identification.algorithm=
listener.name.sasl_ssl.ssl.client.auth=none
listener.name.sasl_ssl.sasl.enabled.mechanisms=OAUTHBEARER
listener.name.sasl_ssl.oauthbearer.sasl.jaas.config=org.apache.kafka.common.security.oauthbearer.OAuthBearerLoginModule required unsecuredLoginStringClaim_sub="broker";
listener.name.sasl_ssl.oauthbearer.sasl.server.callback.handler.class=msk.MskIamStandIn
log.dirs=$LOCAL/kafka/data
num.partitions=1
offsets.topic.replication.factor=1
transaction.state.log.replication.factor=1
transaction.state.log.min.isr=1
group.initial.rebalance.delay.ms=0
CONF
  if [ ! -f "$LOCAL/kafka/data/meta.properties" ]; then
    java -cp "$KAFKA_CP" kafka.tools.StorageTool format -c "$LOCAL/kafka/server.properties" \
      -t "$(java -cp "$KAFKA_CP" kafka.tools.StorageTool random-uuid 2>/dev/null)" >/dev/null 2>&1
  fi
  nohup java -Xmx512m -cp "$KAFKA_CP" kafka.Kafka "$LOCAL/kafka/server.properties" > "$LOCAL/kafka.log" 2>&1 &
fi

# --- S3 (S3Proxy, objects in .local/s3): http on 9000, https on 9443 with the local server certificate
if ! (exec 3<>/dev/tcp/localhost/9000) 2>/dev/null; then
  [ -s "$LOCAL/s3proxy.classpath" ] || mvn -B -q -f scripts/s3proxy/pom.xml dependency:build-classpath \
    -Dmdep.outputFile="$LOCAL/s3proxy.classpath"
  mkdir -p "$LOCAL/s3/cdcreader"
  cat > "$LOCAL/s3proxy.properties" <<CONF
s3proxy.endpoint=http://127.0.0.1:9000
s3proxy.secure-endpoint=https://127.0.0.1:9443
s3proxy.keystore-path=$PKI/kafka.server.keystore.jks
s3proxy.keystore-password=$PASS
s3proxy.authorization=aws-v2-or-v4
s3proxy.identity=local-access-key
s3proxy.credential=local-secret-key
jclouds.provider=filesystem
jclouds.filesystem.basedir=$LOCAL/s3
CONF
  cat > "$LOCAL/s3proxy-logback.xml" <<'CONF'
<configuration>
  <appender name="OUT" class="ch.qos.logback.core.ConsoleAppender"><encoder><pattern>%d %level %logger - %msg%n</pattern></encoder></appender>
  <root level="WARN"><appender-ref ref="OUT"/></root>
</configuration>
CONF
  nohup java -Dlogback.configurationFile="$LOCAL/s3proxy-logback.xml" -cp "$(cat "$LOCAL/s3proxy.classpath")" org.gaul.s3proxy.Main \
    --properties "$LOCAL/s3proxy.properties" > "$LOCAL/s3proxy.log" 2>&1 &
fi

# --- RW-service stand-in
if ! (exec 3<>/dev/tcp/localhost/8090) 2>/dev/null; then
  nohup java stubs/rwservice/RwServiceStandIn.java 8090 > "$LOCAL/rwservice.log" 2>&1 &
fi

wait_port 5432
wait_port 9093
wait_port 9095
wait_port 8090
wait_port 9000
echo "PostgreSQL on 5432, Kafka (SSL) on 9093 and (SASL_SSL, MSK IAM stand-in) on 9095, RW-service stand-in on http://localhost:8090," \
  "S3 on http://localhost:9000 and https://localhost:9443 (key local-access-key, secret local-secret-key)"
