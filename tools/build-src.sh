#!/bin/bash
# Run by exec-maven-plugin in generate-sources: copies src/main/java to target/generated-sources/app,
# less the files named in left-out.txt (one path a line, relative to src/main/java; '#' starts a comment).
# Kotlin and Java are compiled from that copy, together with stubs/.
set -euo pipefail; export LC_ALL=C
BASE=${1:?project basedir}; OUT=$BASE/target/generated-sources/app
rm -rf "$OUT"; mkdir -p "$OUT"
(cd "$BASE/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$BASE/target/all-sources.txt"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/left-out.txt" | grep -v '^$' | sort -u > "$BASE/target/left-out.sorted"
comm -23 "$BASE/target/all-sources.txt" "$BASE/target/left-out.sorted" > "$BASE/target/built-sources.txt"
tar -C "$BASE/src/main/java" -cf - -T "$BASE/target/built-sources.txt" | tar -C "$OUT" -xf -
# Stand-ins for outside code that no registry serves (see README) are built beside the app sources.
cp -r "$BASE/stubs/." "$OUT/"
echo "build-src: $(wc -l < "$BASE/target/built-sources.txt") of $(wc -l < "$BASE/target/all-sources.txt") source files built, the rest are on left-out.txt"
