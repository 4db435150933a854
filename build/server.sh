# Starts the stand-in for the app's server (stubs/server) on a free loopback port and sets PORT;
# it is stopped when the calling script exits. Sourced by build/test.sh and build/start.sh, which
# pass their extra mvn args (e.g. -DbuildDir=...) through.
S=$(mktemp -d)
trap 'kill $SERVER_PID 2>/dev/null; rm -rf "$S"' EXIT
mvn -q -B dependency:build-classpath -DincludeArtifactIds=gson -Dmdep.outputFile="$S/cp" "$@" >/dev/null || exit 1
javac -nowarn -d "$S" -cp "$(cat "$S/cp")" stubs/server/ChatServer.java || exit 1
java -cp "$S:$(cat "$S/cp")" server.ChatServer stubs/server/data.json "$S/port" &
SERVER_PID=$!
for i in $(seq 300); do
  [ -s "$S/port" ] && PORT=$(cat "$S/port") && (exec 3<>/dev/tcp/127.0.0.1/$PORT &&
    printf 'GET http://i-1.chatapp.example/new_json/service.json HTTP/1.0\r\n\r\n' >&3 && grep -q ' 200 ' <&3) && break
  kill -0 $SERVER_PID 2>/dev/null || { echo "server stand-in did not start"; exit 1; }
  PORT=; sleep 0.1
done
[ -n "$PORT" ] || { echo "server stand-in does not answer"; exit 1; }
echo "server stand-in on 127.0.0.1:$PORT"
