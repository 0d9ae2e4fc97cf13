# Glue for the stand-ins, sourced by the stubs/ scripts: from the repository root, with JAVA_HOME (Temurin 25), the
# scratch folder RUN (default target/run) and in it LOCALAPPDATA and USERPROFILE (the Windows folders, see
# stubs/game/game.sh) exported, it gives two commands:
#   standin OPTIONS...      starts the stand-in back-end (stubs/MEStandInServer.java, options at its top) on a free
#                           localhost port, logging to $RUN/standin.log, stops it when the calling script ends,
#                           sets SRV to its URL, and lays out the sample journal with stubs/game/game.sh
#   me PART MODULES ARGS... runs PART's built org.belralia.metaelite.ME (metaelite-launcher: launcher, metaelite-metalens:
#                           MetaLens) with the JavaFX MODULES, trusting the stand-in's certificate, home and
#                           preferences in $RUN, 3D forced on (needed under Xvfb)
cd "$(dirname "$0")/.."
JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-*)}
RUN=$(mkdir -p "${RUN:-target/run}/home" && cd "${RUN:-target/run}" && pwd)
export JAVA_HOME RUN LOCALAPPDATA="$RUN/localappdata" USERPROFILE="$RUN/up"

standin() {
    : > "$RUN/standin.log"
    "$JAVA_HOME/bin/java" -cp metaelite-launcher/target/lib/json-20260814.jar stubs/MEStandInServer.java --port=0 \
        --keystore="$RUN/localhost.p12" "$@" > "$RUN/standin.log" 2>&1 &
    SRVPID=$!
    trap 'kill $SRVPID 2>/dev/null' EXIT INT TERM
    until grep -q 'listening at' "$RUN/standin.log"; do
        kill -0 $SRVPID || { cat "$RUN/standin.log"; exit 1; }
        sleep 0.2
    done
    SRV=$(grep -o 'https://[^ ]*' "$RUN/standin.log")
    stubs/game/game.sh lay
}

me() {
    lib=$1/target/lib
    cp=$1/target/classes:$lib/json-20260814.jar:$lib/jna-5.19.1.jar:$lib/jna-platform-5.19.1.jar
    mods=$2
    shift 2
    "$JAVA_HOME/bin/java" -Djavax.net.ssl.trustStore="$RUN/localhost.p12" -Djavax.net.ssl.trustStorePassword=changeit \
        -Duser.home="$RUN/home" -Djava.util.prefs.userRoot="$RUN/prefs" -Dprism.forceGPU=true \
        --module-path "$lib" --add-modules "$mods" -cp "$cp" org.belralia.metaelite.ME "$@"
}
