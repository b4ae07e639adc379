#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path, and links the app's
# and the libraries' resources with aapt2 into R.java and the resource package Robolectric loads.
# Usage: build-android.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")" && pwd)
work=$target/aar-unpacked; gen=$target/generated-sources/r
rm -rf "$work" "$gen"; mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

libs=(); packages=()
for aar in $(find "$target/aars/main" "$target/aars/test" -name '*.aar' | sort); do
  name=$(basename "$aar" .aar); dir=$work/$name
  [ -d "$dir" ] && continue
  mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  case "$aar" in "$target/aars/main/"*) out=$target/classes ;; *) out=$target/test-classes ;; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$dir/res.zip"; libs+=(-R "$dir/res.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

aapt2 compile --dir "$base/src/main/res" -o "$work/app-res.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$target/resources.ap_" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
  --auto-add-overlay --java "$gen" ${extra:+--extra-packages "$extra"} "${libs[@]}" -R "$work/app-res.zip"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.renridor
EOF
