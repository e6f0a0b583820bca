#!/bin/sh
# Makes, into the directory $1, the backend stand-in's key store (backend-keystore.p12: a self-signed
# certificate naming every host in ./hosts) and a trust store holding that certificate
# (backend-truststore.p12), both with the password "changeit".
# Tests run with -Dbackend.keystore=$1/backend-keystore.p12 -Djavax.net.ssl.trustStore=$1/backend-truststore.p12
#   -Djavax.net.ssl.trustStorePassword=changeit -Djdk.net.hosts.file=stubs/backend/hosts
set -e
out="$1"
[ -n "$out" ] || { echo "usage: $0 <output dir>" >&2; exit 2; }
here="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$out"
ks="$out/backend-keystore.p12"
ts="$out/backend-truststore.p12"
if [ -f "$ks" ] && [ -f "$ts" ] && [ "$ks" -nt "$here/hosts" ]; then
  exit 0
fi
rm -f "$ks" "$ts" "$out/backend.crt"
san=$(awk '$1 == "127.0.0.1" { printf "%sdns:%s", sep, $2; sep = "," }' "$here/hosts")
keytool -genkeypair -noprompt -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=backend stand-in" -ext "san=$san,ip:127.0.0.1" \
  -keystore "$ks" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -noprompt -alias backend -keystore "$ks" -storetype PKCS12 -storepass changeit -rfc \
  -file "$out/backend.crt"
keytool -importcert -noprompt -alias backend -file "$out/backend.crt" \
  -keystore "$ts" -storetype PKCS12 -storepass changeit
