#!/bin/sh
# Glue for the stand-ins: starts the launcher (metaelite-launcher) against the stand-in back-end and ends with the MetaLens
# it launches running. Run after `mvn -q -B package -DskipTests`; scratch folder RUN (default target/run), see
# stubs/env.sh; the launcher's log is under $RUN/home/.local/share/nova.example/MetaElite/MELog/. The launcher gets
# this script's arguments after --srv= and passes them all on to MetaLens.
# It packs the MetaLens package $RUN/MetaLens-0.47.tar.gz, whose MetaLens-0.47.exe runs stubs/metalens.sh, and has
# the stand-in offer it (--ml=0.47) with the sample session. A copy with its run bit is installed in
# $LOCALAPPDATA/nebula.example/MetaLens/, so the launcher finds MetaLens up to date and launches it. With UPDATE=1 the
# install folder is left empty: the launcher downloads, verifies and unpacks the package, and on Linux the unpacked
# exe then has no run bit ("Permission denied"). The stand-in stops when MetaLens ends.
set -e
. "$(dirname "$0")/env.sh"
pkg=$RUN/pkg inst=$LOCALAPPDATA/nebula.example/MetaLens
mkdir -p "$pkg" "$inst"
printf '#!/bin/sh\nexec "%s/stubs/metalens.sh" "$@"\n' "$PWD" > "$pkg/MetaLens-0.47.exe"
chmod +x "$pkg/MetaLens-0.47.exe"
tar -czf "$RUN/MetaLens-0.47.tar.gz" -C "$pkg" MetaLens-0.47.exe
rm -rf "$inst"/* "$RUN/metalens.pid"
[ "${UPDATE:-}" = 1 ] || cp -p "$pkg/MetaLens-0.47.exe" "$inst/"
standin --ml=0.47,"$RUN/MetaLens-0.47.tar.gz" --session=stubs/session.json
me metaelite-launcher javafx.controls "--srv=$SRV" "$@"
# MetaLens outlives the launcher, which has just started it
sleep 1
while kill -0 "$(cat "$RUN/metalens.pid" 2>/dev/null)" 2>/dev/null; do sleep 1; done
