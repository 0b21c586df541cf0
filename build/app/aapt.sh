#!/usr/bin/env bash
# Runs Debian's aapt over the app's res and each AAR's res: R.java for the app and every library package,
# the resource package TARGET/resources.ap_, and the test_config.properties through which Robolectric loads it.
set -euo pipefail
root=$(cd "$1" && pwd); target=$2; aars=$3
mkdir -p "$target/generated-sources/r" "$target/generated-test-resources/com/android/tools"
res=(); pkgs=()
while read -r dir pkg; do res+=(-S "$dir"); pkgs+=("$pkg"); done < "$aars/aar/packages.txt"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.example.admin.tat
PROPS
