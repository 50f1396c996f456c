#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied the AARs to target/aar/main (compile scope) and target/aar/test (test scope).
#  1. unpacks each AAR; its classes.jar (and libs/*.jar) go into target/classes or target/test-classes
#  2. runs Debian's aapt (v1) on the app's res/ + every library's res/, writing R.java for the
#     app package and every library package, and the binary resources file target/app.ap_
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
[ -f "$FRAMEWORK" ] && command -v aapt >/dev/null && command -v unzip >/dev/null \
  || { echo "build-res.sh: needs Debian packages aapt android-framework-res unzip (install-deps.sh)" >&2; exit 1; }
EX=$T/aar-exploded
GEN=$T/generated-sources/r
rm -rf "$EX" "$GEN" "$T/app.ap_"
mkdir -p "$EX" "$GEN" "$T/classes" "$T/test-classes"

explode() { # $1 = aar file, $2 = where its classes go
  local aar=$1 out=$2 d
  d=$EX/$(basename "$aar" .aar)
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
  done
  return 0
}

res_dirs=(); pkgs=()
for aar in $T/aar/test/*.aar; do if [ -e "$aar" ]; then explode "$aar" "$T/test-classes"; fi; done
for aar in $T/aar/main/*.aar; do
  explode "$aar" "$T/classes"
  d=$EX/$(basename "$aar" .aar)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_dirs+=(-S "$d/res"); fi
  # like Gradle: an R class for every library whose R.txt names resources (its own or its deps')
  if [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
# the first -S wins; later ones are overlays, --auto-add-overlay adds what only they define
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" \
  -S src/main/res "${res_dirs[@]}" \
  --extra-packages "$extra" \
  --min-sdk-version 26 --target-sdk-version 29 \
  -J "$GEN" -F "$T/app.ap_"
echo "aapt: R.java for com.elbelix.internetspeedindicator and ${#pkgs[@]} library packages; resources in $T/app.ap_"
rm -rf "$T/aar"   # maven-dependency-plugin copies again next time: no stale AARs after a version change
