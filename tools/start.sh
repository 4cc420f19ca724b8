#!/usr/bin/env bash
# Starts the app in Robolectric as a phone does and prints the screens it reaches.
#   tools/start.sh [--sign-in EMAIL PASSWORD] [IMAGE...]
# IMAGE files are placed in the device's camera roll first. See src/test/java/start/StartApp.java.
set -euo pipefail
cd "$(dirname "$0")/.."
props=()
if [ "${1:-}" = "--sign-in" ]; then
  props+=("-Dstart.email=$2" "-Dstart.password=$3")
  shift 3
fi
images=""
for image in "$@"; do
  images="${images:+$images,}$(realpath "$image")"
done
mvn -B -q test -Dtest=start.StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.images="$images" "${props[@]}" 2>&1 | grep -v '^\[Robolectric\] WARN'
