#!/usr/bin/env bash
# Starts the app in its host (Robolectric) with the backend stand-in running: prints the texts on
# the first screen and saves a screenshot to target/screenshots/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/build.sh test -Dtest='AppStartTest#showsTheFirstScreen' -Dsurefire.failIfNoSpecifiedTests=false
