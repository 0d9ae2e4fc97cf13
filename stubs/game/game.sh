#!/usr/bin/env bash
# Stands in for the game: it writes the journal and Status.json that the game writes, where
# MetaLens reads them. Beside it: a sample journal (Commander, LoadGame, Rank, Progress, Location,
# a hyperspace jump, scans, a docking) and a Status.json (docked).
#
# MetaLens joins Windows paths with '\', so on Linux the journal folder is the one directory
#   "$USERPROFILE\Saved Games\Frontier Developments\Elite Dangerous\"   (the backslashes are part of the name)
# and Status.json is its sibling file "$USERPROFILE\Saved Games\Frontier Developments\Elite Dangerous\\Status.json".
#
# Usage, with USERPROFILE as MetaLens gets it:
#   stubs/game/game.sh lay               copy the sample journal and Status.json there
#   stubs/game/game.sh append [LINE...]  append journal lines (the arguments, or stdin one a line) to the
#                                        newest journal, which MetaLens follows while it runs; a line
#                                        without "timestamp" gets the current time
#   stubs/game/game.sh status [JSON]     replace Status.json (the argument, or stdin) with one line
set -euo pipefail

case "${1:-}" in
  lay|append|status) ;;
  *) sed -n '2,15p' "$0" | sed 's/^# \{0,1\}//'; exit 2 ;;
esac
here=$(cd "$(dirname "$0")" && pwd)
dir="${USERPROFILE:?set USERPROFILE as for MetaLens}\\Saved Games\\Frontier Developments\\Elite Dangerous\\"

case "${1:-}" in
  lay)
    mkdir -p "$dir"
    cp "$here"/Journal.*.log "$dir"/
    cp "$here"/Status.json "$dir\\Status.json"
    echo "journal folder: $dir"
    ;;
  append)
    shift
    mkdir -p "$dir"
    journal=$(ls "$dir"/Journal.*.log 2>/dev/null | sort | tail -n 1 || true)
    journal=${journal:-"$dir/Journal.$(date -u +%Y-%m-%dT%H%M%S).01.log"}
    { if [ $# -gt 0 ]; then printf '%s\n' "$@"; else cat; fi; } | while IFS= read -r line; do
      [ -n "$line" ] || continue
      case "$line" in
        *'"timestamp"'*) ;;
        *) line="{\"timestamp\":\"$(date -u +%Y-%m-%dT%H:%M:%SZ)\",${line#\{}" ;;
      esac
      printf '%s\n' "$line" >> "$journal"
    done
    ;;
  status)
    shift
    { if [ $# -gt 0 ]; then printf '%s' "$1"; else cat; fi; } | tr -d '\n' > "$dir\\Status.json.tmp"
    echo >> "$dir\\Status.json.tmp"
    mv "$dir\\Status.json.tmp" "$dir\\Status.json"
    ;;
esac
