#!/bin/sh
# Starts the program: the stub host (stubs/host) as its own process on port $PORT (default 8765), then
# the app's MainActivity under Robolectric against it; prints the screen MainActivity reached and saves
# a screenshot of it to target/start-screen.png.
set -e
cd "$(dirname "$0")/.."
PORT=${PORT:-8765}
mvn -q test-compile
java -cp target/test-classes stubhost.StubHost "$PORT" &
HOST=$!
trap 'kill $HOST' EXIT
for i in $(seq 50); do
  curl -s -o /dev/null "http://127.0.0.1:$PORT/" && break
  sleep 0.2
done
mvn -q surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dpiazzabm.host.url="http://127.0.0.1:$PORT/hostapp.op"
