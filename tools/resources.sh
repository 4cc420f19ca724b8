#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) that Maven resolved and runs Debian's aapt over the app's
# resources and theirs. Called by pom.xml in generate-sources; run from the project's root.
#   target/aars/*.aar       -> classes into target/classes, res/ into target/aar-res/<name>
#   target/test-aars/*.aar  -> classes into target/test-classes
#   aapt                    -> R.java (app and library packages), target/resources.ap_
#   Robolectric's binary resource mode reads com/android/tools/test_config.properties.
set -euo pipefail
target=$(pwd)/target
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
  echo "resources.sh: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2
  exit 1
}

unpack() { # aar, classes folder
  local name work
  name=$(basename "$1" .aar)
  work="$target/aar-res/$name"
  rm -rf "$work" && mkdir -p "$work" "$2"
  (cd "$work" && unzip -q -o "$1" classes.jar AndroidManifest.xml 'res/*' 2>/dev/null || true)
  [ -f "$work/classes.jar" ] && (cd "$2" && unzip -q -o "$work/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
  rm -f "$work/classes.jar"
}

res_args=() packages=()
for aar in "$target"/aars/*.aar; do
  unpack "$aar" "$target/classes"
  work="$target/aar-res/$(basename "$aar" .aar)"
  if [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
    res_args+=(-S "$work/res")
    packages+=("$(grep -o 'package="[^"]*"' "$work/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
for aar in "$target"/test-aars/*.aar; do
  [ -e "$aar" ] && unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "dalnoria.db1150200:dalnoria.db1080000:${packages[*]}")
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.dropbox.carousel
PROPS
