#!/bin/sh
# Glue for the stand-ins: starts the built MetaLens (metaelite-metalens, after `mvn -q -B package -DskipTests`) with this
# script's arguments (--srv=URL of the back-end, --dev, --verbose, ...) and the settings of stubs/env.sh: it reads
# the journal that stubs/game/game.sh lays out in $RUN/up and trusts the stand-in back-end started there.
# The MetaLens package that stubs/run-launcher.sh makes runs this script as MetaLens-0.47.exe.
set -e
. "$(dirname "$0")/env.sh"
echo $$ > "$RUN/metalens.pid"
me metaelite-metalens javafx.controls,javafx.media "$@"
