#!/usr/bin/env bash
# Run by Maven once it has copied the AARs to target/aar: unpacks their classes into target/classes
# and runs Debian's aapt on the app's and the AARs' res/, writing R for the app and each library,
# the resources (target/app.ap_) and Robolectric's config.
set -euo pipefail
cd "$(dirname "$0")"/target
rm -rf ex r; mkdir -p ex r test-classes/com/android/tools
res=(); pkgs=()
for aar in aar/*.aar; do
  d=ex/$(basename "$aar"); unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J r -F app.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.elbelix.internetspeedindicator\n' \
  "$PWD/../src/main/AndroidManifest.xml" "$PWD/app.ap_" > test-classes/com/android/tools/test_config.properties
rm -rf aar
