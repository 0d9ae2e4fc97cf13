#!/bin/sh
# Glue for the stand-ins: starts the stand-in back-end (stubs/MEStandInServer.java) on a free localhost port,
# then the launcher against it, with LOCALAPPDATA, home and preferences in a scratch folder (default target/run).
# Run from anywhere after `mvn -q -B package -DskipTests`; the launcher gets this script's arguments after --srv=.
#   STANDIN_OPTS  options for the stand-in, e.g. "--ml=0.47,/path/MetaLens-0.47.tar.gz" (see its top)
#   RUN           scratch folder; the stand-in's log is $RUN/standin.log, the launcher's log is under
#                 $RUN/home/.local/share/nova.example/MetaElite/MELog/
set -e
cd "$(dirname "$0")/.."
JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-*)}
LIB=001_metaelite/target/lib
RUN=$(mkdir -p "${RUN:-target/run}" && cd "${RUN:-target/run}" && pwd)
mkdir -p "$RUN/localappdata" "$RUN/home"
: > "$RUN/standin.log"
"$JAVA_HOME/bin/java" -cp $LIB/json-20260814.jar stubs/MEStandInServer.java --port=0 \
    --keystore="$RUN/localhost.p12" $STANDIN_OPTS > "$RUN/standin.log" 2>&1 &
SRV=$!
trap 'kill $SRV 2>/dev/null' EXIT INT TERM
until grep -q 'listening at' "$RUN/standin.log"; do kill -0 $SRV || { cat "$RUN/standin.log"; exit 1; }; sleep 0.2; done
LOCALAPPDATA="$RUN/localappdata" "$JAVA_HOME/bin/java" \
    -Djavax.net.ssl.trustStore="$RUN/localhost.p12" -Djavax.net.ssl.trustStorePassword=changeit \
    -Duser.home="$RUN/home" -Djava.util.prefs.userRoot="$RUN/prefs" -Dprism.forceGPU=true \
    --module-path $LIB --add-modules javafx.controls \
    -cp 001_metaelite/target/classes:$LIB/json-20260814.jar:$LIB/jna-5.19.1.jar:$LIB/jna-platform-5.19.1.jar \
    org.belralia.metaelite.ME "--srv=$(grep -o 'https://[^ ]*' "$RUN/standin.log")" "$@"
