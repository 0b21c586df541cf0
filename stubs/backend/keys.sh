#!/usr/bin/env bash
# Stand-in backend (stubs/backend): makes DIR/backend.jks, a self-signed key pair for every host
# name of stubs/backend/hosts, and DIR/backend-trust.jks holding only its certificate (both
# PKCS12, password changeit). Does nothing when both exist. Also writes DIR/hosts: stubs/backend/hosts
# with the names on a loopback address of this build folder's own, so that test runs of several
# checkouts on one machine don't wait for each other's ports.
set -euo pipefail
dir=${1:?usage: keys.sh DIR}
mkdir -p "$dir"
n=$(printf '%s' "$(cd "$dir" && pwd)" | cksum | cut -d' ' -f1)
sed "/localhost/!s/^127\.0\.0\.1/127.$((n % 250 + 1)).$((n / 250 % 250 + 1)).1/" "$(dirname "$0")/hosts" > "$dir/hosts"
[ -f "$dir/backend.jks" ] && [ -f "$dir/backend-trust.jks" ] && exit 0
rm -f "$dir/backend.jks" "$dir/backend-trust.jks" "$dir/backend.crt"
san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "dns:%s,", $i }' "$(dirname "$0")/hosts")ip:127.0.0.1
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend.example" \
    -ext "SAN=$san" -storetype PKCS12 -keystore "$dir/backend.jks" -storepass changeit -keypass changeit
keytool -exportcert -alias backend -keystore "$dir/backend.jks" -storepass changeit -file "$dir/backend.crt"
keytool -importcert -noprompt -alias backend -file "$dir/backend.crt" -storetype PKCS12 \
    -keystore "$dir/backend-trust.jks" -storepass changeit
rm -f "$dir/backend.crt"
