#!/usr/bin/env bash
# Start command: serves the backend stand-in's data files (stubs/backend) on 127.0.0.1:8765 and
# launches the app under Robolectric pointed at it (MYANMARVPN_BACKEND, read by the native stand-in).
set -euo pipefail
cd "$(dirname "$0")/.."
python3 -m http.server 8765 --bind 127.0.0.1 --directory stubs/backend >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
MYANMARVPN_BACKEND=http://127.0.0.1:8765/settings.json mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
