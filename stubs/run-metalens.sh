#!/bin/sh
# Glue for the stand-ins: starts the stand-in back-end with the sample session (stubs/session.json), lays out the
# sample journal, then MetaLens (stubs/metalens.sh) against it with this script's arguments (--dev, --verbose, ...).
# Run after `mvn -q -B package -DskipTests`; scratch folder RUN (default target/run), see stubs/env.sh. While it
# runs, the game's stand-in appends journal lines, e.g. a jump that moves the sample campaign's first task forward:
#   USERPROFILE=target/run/up stubs/game/game.sh append '{"event":"FSDJump","StarSystem":"Sol","SystemAddress":2588823,"StarPos":[0,0,0]}'
set -e
. "$(dirname "$0")/env.sh"
standin --session=stubs/session.json
stubs/metalens.sh "--srv=$SRV" "$@"
