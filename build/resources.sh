#!/usr/bin/env bash
# Unpacks the AARs, builds R and the resource package with Debian's aapt, the code database
# and the native stand-in; called by Maven in generate-sources.
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r $T/assets
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/assets/databases $T/native $T/test-classes/com/android/tools

res_args=() pkgs=(com.ut.remotecontrolfortv com.ut.adsmanager)
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar)
  unzip -qo "$f" -d $T/aar/$n
  [ -f $T/aar/$n/classes.jar ] && unzip -qo $T/aar/$n/classes.jar -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  pkgs+=("$(grep -o 'package="[^"]*"' $T/aar/$n/AndroidManifest.xml | head -1 | cut -d'"' -f2)")
  if [ -d $T/aar/$n/res ]; then
    # aapt rejects <id name="x"/> in values files
    find $T/aar/$n/res -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S $T/aar/$n/res)
  fi
done

rm -f $T/assets/databases/remotetv
sqlite3 $T/assets/databases/remotetv < src/main/db/remotetv.sql

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FRAMEWORK -A $T/assets -J $T/generated-sources/r -F $T/app.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -I"$JDK/include" -I"$JDK/include/linux" stubs/native/ut_protection.c -o $T/native/libut-cpp-Libs.so

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(readlink -f $T)/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control
PROPS
