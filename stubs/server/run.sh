#!/usr/bin/env bash
# Starts the server stand-in (Server.java) in the background on port 443 and waits until
# it answers; "run.sh stop" stops it. On first use it makes a self-signed certificate for the
# HTTPS hosts (server.p12) and a trust store holding it (trust.p12), which the tests' JVM uses.
set -e
cd "$(dirname "$0")"
if [ "$1" = stop ]; then
  [ -f server.pid ] && kill "$(cat server.pid)" 2>/dev/null; rm -f server.pid; exit 0
fi
if [ ! -f trust.p12 ]; then
  rm -f server.p12 server.crt
  keytool -genkeypair -keyalg RSA -keysize 2048 -validity 3650 -alias stub -dname CN=api.service.example \
    -ext SAN=dns:api.service.example,dns:api.appserver.example,dns:api.example -keystore server.p12 -storepass changeit -noprompt
  keytool -exportcert -rfc -alias stub -keystore server.p12 -storepass changeit -file server.crt
  keytool -importcert -alias stub -file server.crt -keystore trust.p12 -storetype PKCS12 -storepass changeit -noprompt
fi
java -Djava.awt.headless=true Server.java server.p12 > server.log 2>&1 &
echo $! > server.pid
for i in $(seq 60); do
  grep -q "port 443" server.log && exit 0
  kill -0 "$(cat server.pid)" 2>/dev/null || break
  sleep 0.5
done
cat server.log; exit 1
