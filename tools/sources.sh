#!/usr/bin/env bash
# Lay out the sources that the build compiles: every file under src/main/java and
# stubs/libs, less the ones that build-excludes.txt lists (one path per line, then
# its reason), as links under BUILDDIR/src-included. Kotlin and javac both read that tree.
#
# Usage: sources.sh BASEDIR BUILDDIR [EXCLUDES_FILE]
set -euo pipefail
BASE=$1 OUT=$2 EXCLUDES=${3:-$1/build-excludes.txt}
DEST="$OUT/src-included"
rm -rf "$DEST" && mkdir -p "$DEST"
excluded=$(mktemp)
{ grep -vE '^[[:space:]]*(#|$)' "$EXCLUDES" || true; } | awk '{print $1}' | sort -u > "$excluded"
cd "$BASE"
for root in src/main/java stubs/libs; do
  [ -d "$root" ] || continue
  find "$root" -type f \( -name '*.kt' -o -name '*.java' \) | sort | { grep -vxF -f "$excluded" || true; } \
    | while IFS= read -r f; do
        rel=${f#"$root"/}
        mkdir -p "$DEST/$(dirname "$rel")"
        ln -s "$BASE/$f" "$DEST/$rel"
      done
done
rm -f "$excluded"
