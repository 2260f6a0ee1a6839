#!/bin/sh
# Stand-in for the app's servers: makes their self-signed certificate (server.p12) and the client trust store (trust.p12).
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=${1:-target/stub-keys}
hosts="$here/hosts"
if [ -f "$out/server.p12" ] && [ -f "$out/trust.p12" ] && [ "$out/server.p12" -nt "$hosts" ]; then exit 0; fi
mkdir -p "$out"
rm -f "$out/server.p12" "$out/trust.p12" "$out/server.crt"
san=$(awk '!/^#/ && NF >= 2 { printf "%sdns:%s", sep, $2; sep="," }' "$hosts"),ip:127.0.0.1
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in servers" \
  -ext "SAN=$san" -storetype PKCS12 -keystore "$out/server.p12" -storepass changeit -keypass changeit >/dev/null 2>&1
keytool -exportcert -alias stub -keystore "$out/server.p12" -storepass changeit -rfc -file "$out/server.crt" >/dev/null 2>&1
keytool -importcert -noprompt -alias stub -file "$out/server.crt" -storetype PKCS12 -keystore "$out/trust.p12" -storepass changeit >/dev/null 2>&1
echo "stand-in keys in $out (SAN $san)"
