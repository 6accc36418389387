#!/bin/bash
# Unpacks each AAR: its classes go to target/classes, its res/ into the aapt run. aapt compiles
# the resources against API 29's framework-res, writes R for the app (com.velrivik.tsmart.app),
# for each module package the code imports R from, and for every AAR package, and the resource
# table that Robolectric loads (named in test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/res-apk $T/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=(com.velrivik.base com.velrivik.tsmart com.velrivik.tsmart.user com.velrivik.tsmart.devicelist
  com.velrivik.tsmart.setupnet com.velrivik.tsmart.resource com.velrivik.lib.rn com.xb.viewlib)
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  if [ -d "$d/res" ]; then
    # aapt 1 reads <item type="id" name="x"/> but not the newer <id name="x"/>.
    [ -f "$d/res/values/values.xml" ] && sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' "$d/res/values/values.xml"
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/res-apk/resources.ap_ --non-constant-id \
  --custom-package com.velrivik.tsmart.app --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/res-apk/resources.ap_
android_custom_package=com.velrivik.tsmart.app
P
