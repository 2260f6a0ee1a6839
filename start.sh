#!/bin/bash
# Starts the app under Robolectric through the scripted device (stubs/device), which plays Android's and the user's part.
# Usage: bash start.sh [script]   (the script from stdin when none is given; one action a line)
#        bash start.sh --callers  (the short caller of the caller-facing parts instead)
set -e
main=device.ScriptedDevice
if [ "$1" = "--callers" ]; then
  main=device.Callers
  shift
fi
script=
if [ $# -gt 0 ]; then
  script="$(cd "$(dirname "$1")" && pwd)/$(basename "$1")"
fi
cd "$(dirname "$0")"
# Build quietly; Maven's own output stays off stdout.
mvn -B -ntp -q -DskipTests test-compile dependency:build-classpath \
  -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt </dev/null >&2
sh stubs/stubserver/make-keys.sh target/stub-keys >&2
# The same settings as the tests (the pom's surefire argLine): the app's hosts reach the stand-in servers.
exec java $JAVA_OPTS -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=stubs/stubserver/hosts \
  -Djavax.net.ssl.trustStore=target/stub-keys/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit \
  -Djavax.net.ssl.trustStoreType=PKCS12 \
  -cp "target/classes:target/test-classes:$(cat target/classpath.txt)" "$main" ${script:+"$script"}
