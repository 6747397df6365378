#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied, puts its classes into the output folder, and links the
# app's resources with the AARs' through Debian's aapt: R.java (final ids) and resources.ap_ for Robolectric.
set -euo pipefail
out=$(cd "$1" && pwd)
base=$(cd "$(dirname "$0")/.." && pwd)
x=$out/aar-x
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res_args=() packages=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$x/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out/classes" -x "META-INF/*" >/dev/null 2>&1 || true
    done
    # aapt 10 rejects the <id name="x"/> shorthand
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$extra" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.syronex.spacechat
PROPS
