#!/usr/bin/env bash
# The README's start command: starts the server stand-in, then the app from a launcher activity
# (src/test/java/com/belnevio/chat/Launch.java). Usage: bash build/start.sh ACTIVITY [mvn args]
cd "$(dirname "$0")/.."
A=${1:?usage: build/start.sh SmLoadingActivity|LoadingActivity [mvn args]}; shift
. build/server.sh "$@"
mvn -q -B test -Dtest=Launch -Dlaunch="$A" -DappArgs="-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$PORT" "$@"
