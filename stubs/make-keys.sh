#!/usr/bin/env bash
# Run by the pom before the tests: makes the key pair of the stand-in database server
# (stubs/server) for both quiz hosts, and a trust store holding its certificate, which the test
# JVM is given as javax.net.ssl.trustStore. No key is committed.
set -euo pipefail
target=$1
[ -f "$target/stub-truststore.p12" ] && exit 0
mkdir -p "$target"
rm -f "$target/stub-server.p12" "$target/stub-server.cer"
keytool -genkeypair -alias stub-server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=quiz-app-db.example -ext SAN=dns:quiz-app-db.example,dns:quiz-db.example \
    -keystore "$target/stub-server.p12" -storetype PKCS12 -storepass changeit
keytool -exportcert -alias stub-server -keystore "$target/stub-server.p12" -storepass changeit \
    -file "$target/stub-server.cer"
keytool -importcert -noprompt -alias stub-server -file "$target/stub-server.cer" \
    -keystore "$target/stub-truststore.p12" -storetype PKCS12 -storepass changeit
