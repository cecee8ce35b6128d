#!/usr/bin/env bash
# Maven's generate-sources step: puts the AARs' classes on the class paths, makes R with Debian's aapt,
# the resource apk and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar-res $t/no-sourcepath

# Each AAR's classes.jar and libs/*.jar: runtime AARs into target/classes, test-only ones into target/test-classes.
unpack() { # aar, output folder
  local name out
  name=$(basename "$1" .aar); out=$t/aar-res/$name
  [ -d "$out" ] || { mkdir -p "$out"; unzip -qo "$1" -d "$out"; }
  for j in "$out"/classes.jar "$out"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]; }
  done
  return 0
}
for a in $t/aars/main/*.aar; do unpack "$a" $t/classes; done
for a in $t/aars/test/*.aar; do [ -f "$t/aars/main/$(basename "$a")" ] || unpack "$a" $t/test-classes; done

# R for the app, its UI library and every AAR package that reads its own R.
res=() pkgs=(brasaro.example.com.simplify)
for a in $t/aars/main/*.aar; do
  d=$t/aar-res/$(basename "$a" .aar)
  if [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.ralberel.social --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.ralberel.social
EOF
