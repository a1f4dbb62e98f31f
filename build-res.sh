#!/usr/bin/env bash
# Generates R.java with aapt, links the resources for Robolectric and unpacks androidx.test:monitor's classes.
set -e
target="$1"; root="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$target/generated-sources/r" "$target/res" "$target/test-classes/com/android/tools"
aapt package -f -m -J "$target/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/res/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/res/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=app.dranolin.android
PROPS
if [ -f "$target/aar/monitor.aar" ] && [ ! -f "$target/aar/monitor-classes.jar" ]; then
  (cd "$target/aar" && jar xf monitor.aar classes.jar && mv classes.jar monitor-classes.jar)
fi
