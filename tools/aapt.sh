#!/usr/bin/env bash
# Unpacks the AARs (their classes into target/classes) and compiles src/main/res with every unpacked AAR's res (Debian's aapt) into R for the app and for each
# library package, and into the resources file that Robolectric reads through test_config.properties.
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")/.." && pwd)
res=(); packages=()
mkdir -p "$out/classes" "$out/aars"
for file in "$out"/aar-files/*.aar; do
  aar=$out/aars/$(basename "$file" .aar)
  if [ ! -d "$aar" ]; then
    unzip -q -o "$file" -d "$aar"
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"; done
  fi
done
for aar in "$out"/aars/*/; do
  if [ -d "$aar/res" ]; then
    # Debian's aapt (v1) rejects <id name="x"/> in values files
    grep -rlE '<id name="[^"]*" */>' "$aar/res" --include='*.xml' | xargs -r sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' || true
    res+=(-S "$aar/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=jp.norvemex.mb.mimamorimap
PROPS
