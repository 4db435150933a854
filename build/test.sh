#!/usr/bin/env bash
# The README's test command: starts the server stand-in, runs the tests with the app's HTTP going
# to it (JVM proxy setting), stops it and exits with mvn's status. Extra args go to mvn.
cd "$(dirname "$0")/.."
. build/server.sh "$@"
mvn -B test -DappArgs="-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$PORT" "$@"
