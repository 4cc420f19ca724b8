#!/usr/bin/env bash
# Starts the app in Robolectric as a phone does and prints the screens it reaches.
#   tools/start.sh [--flag NAME=VARIANT]... [--sign-in EMAIL PASSWORD] [IMAGE...]
# IMAGE files are placed in the device's camera roll first; each --flag is a variant the server
# sends (README: which job needs which). See src/test/java/start/StartApp.java.
set -euo pipefail
props=()
flags=""
while [ $# -gt 0 ]; do
  case "$1" in
    --sign-in) props+=("-Dstart.email=$2" "-Dstart.password=$3"); shift 3 ;;
    --flag) flags="${flags:+$flags,}$2"; shift 2 ;;
    *) break ;;
  esac
done
images=""
for image in "$@"; do
  images="${images:+$images,}$(realpath "$image")"
done
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=start.StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.images="$images" -Dstart.flags="$flags" "${props[@]}" 2>&1 | grep -v '\[Robolectric\] WARN'
