#!/bin/bash
# Run by exec-maven-plugin (process-test-resources): points the code's fixed hosts at this machine for the app's
# JVMs (the tests and the start), without a change to the code. Writes into target/standin:
#   hosts       one line "<address> <every name in stubs/standin/hosts.txt> localhost", given as -Djdk.net.hosts.file
#   server.p12  a key and certificate for all those names, which the stand-in server (stubs/standin) serves with
#   trust.p12   that certificate alone, given to the app's JVM as -Djavax.net.ssl.trustStore
# The address is a setting (-Dstandin.address, default 127.0.0.1).
set -euo pipefail
BASE=${1:?project basedir}; ADDRESS=${2:-127.0.0.1}; OUT=$BASE/target/standin; PASS=standin
mkdir -p "$OUT"
NAMES=$(sed -e 's/#.*//' "$BASE/stubs/standin/hosts.txt" | tr -s ' \n' ' ' | sed 's/^ //; s/ $//')
echo "$ADDRESS $NAMES" > "$OUT/hosts.new"
echo "127.0.0.1 localhost" >> "$OUT/hosts.new"
if [ -f "$OUT/server.p12" ] && cmp -s "$OUT/hosts.new" "$OUT/hosts"; then rm "$OUT/hosts.new"; exit 0; fi
mv "$OUT/hosts.new" "$OUT/hosts"
rm -f "$OUT/server.p12" "$OUT/trust.p12" "$OUT/server.cer"
SAN=$(echo "$NAMES" | tr ' ' '\n' | sed 's/^/dns:/' | paste -sd, -)
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=standin" \
  -ext "SAN=$SAN" -storetype PKCS12 -keystore "$OUT/server.p12" -storepass $PASS -keypass $PASS >/dev/null 2>&1
keytool -exportcert -alias standin -keystore "$OUT/server.p12" -storepass $PASS -file "$OUT/server.cer" >/dev/null 2>&1
keytool -importcert -noprompt -alias standin -file "$OUT/server.cer" -storetype PKCS12 \
  -keystore "$OUT/trust.p12" -storepass $PASS >/dev/null 2>&1
echo "standin: $OUT (hosts, server.p12, trust.p12) for $ADDRESS"
