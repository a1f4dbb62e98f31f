#!/usr/bin/env bash
# Starts the chat server stand-in (or uses the one at $DRANOLIN_SERVER) and the app under Robolectric,
# prints each screen and notification and reads commands (type FIELD=TEXT, click LABEL, wait SECONDS,
# pick PATH, open URL, action LABEL, tap TITLE: see the README) from standard input until it ends.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test < /dev/null
# With DRANOLIN_SERVER set (e.g. http://127.0.0.1:8080), the app uses that running server and starts none.
exec java -Drobolectric.usePreinstrumentedJars=false \
  ${DRANOLIN_SERVER:+-Ddranolin.server=$DRANOLIN_SERVER -Ddranolin.sharedServer=true} \
  -cp "target/test-classes:target/classes:target/aar/monitor-classes.jar:$(cat target/classpath.txt)" \
  app.dranolin.android.AppLauncher
