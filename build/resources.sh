#!/usr/bin/env bash
# Makes the app's resources with Debian's aapt v1: unpacks the support library's AARs (their classes into
# target/classes, on every class path), generates one R class per package, builds target/resources.ap_ and
# writes the file through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# the app's R packages beside com.brivazo; the packages whose R.java the tree holds build that one
APP_PACKAGES=com.brivazo.biz:com.brivazo.gdsdk:com.brivazo.common:com.brivazo.destroyer.base:com.brivazo.recyclerviewkit:com.brivazo.gdsharecomponent:com.brivazo.shareservice
rm -rf "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar"
res=() packages=$APP_PACKAGES
for aar in "$T"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
rm -rf "$T/classes/META-INF"
# Apache Cordova's Android framework and its whitelist plugin, as the npm registry serves them: their Java sources
# make the source root target/cordova (pom.xml); Cordova's cordova.js followed by build/cordova.android.js makes the
# page's side of the bridge, the asset js/cordova.android.js.
C=$T/cordova
if [ ! -f "$C/org/apache/cordova/whitelist/WhitelistPlugin.java" ]; then
  (cd "$T" && npm pack --silent cordova-android@6.4.0 cordova-plugin-whitelist@1.3.3 >/dev/null)
  mkdir -p "$C/org/apache/cordova/whitelist"
  tar xzf "$T/cordova-android-6.4.0.tgz" -C "$C" --strip-components=3 package/framework/src
  tar xzf "$T/cordova-plugin-whitelist-1.3.3.tgz" -O package/src/android/WhitelistPlugin.java \
    > "$C/org/apache/cordova/whitelist/WhitelistPlugin.java"
fi
mkdir -p "$T/assets/js"
{ tar xzf "$T/cordova-android-6.4.0.tgz" -O package/bin/templates/project/assets/www/cordova.js
  cat build/cordova.android.js; } > "$T/assets/js/cordova.android.js"
assets=(-A "$T/assets")
[ -d src/main/assets ] && assets+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --custom-package com.brivazo --extra-packages "$packages" \
  -F "$T/resources.ap_"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.brivazo
PROPS
