#!/usr/bin/env bash
# Unpacks each AAR in TARGET/aar-files: classes.jar into TARGET/classes, res/ into TARGET/aar/<name>/res,
# and lists each AAR's package (for aapt's --extra-packages) in TARGET/aar/packages.txt.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/aar"
: > "$target/aar/packages.txt"
for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        echo "$dir/res $pkg" >> "$target/aar/packages.txt"
    fi
done
