#!/usr/bin/env bash
# Starts the chat server stand-in and the app under Robolectric, prints each screen and reads
# commands (type FIELD=TEXT, click LABEL, wait SECONDS) from standard input until it ends.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:target/aar/monitor-classes.jar:$(cat target/classpath.txt)" \
  app.dranolin.android.AppLauncher
