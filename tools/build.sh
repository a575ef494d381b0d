#!/usr/bin/env bash
# Builds the app and runs its tests on a clean machine: installs aapt and Debian's framework
# resources when missing, turns the AAR libraries into jars in the local Maven repository
# (tools/aar-deps.sh), then runs `mvn clean <goals>` (default: test).
# usage: tools/build.sh [maven goals and options]
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v zip >/dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip zip >/dev/null
fi
bash tools/aar-deps.sh
if [ $# -eq 0 ]; then set -- test; fi
mvn -B -ntp -Dstyle.color=never clean "$@"
