#!/bin/bash
# Unpacks the support AARs onto the class paths and makes R (and the resource table Robolectric reads) with aapt.
set -e
t=target
res=()
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  mkdir -p $out
  for aar in $t/aar/$scope/*.aar; do
    d=$t/aar/${aar##*/}.d
    rm -rf $d; unzip -qo $aar -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -x 'META-INF/*' -d $out
    [ $scope = main ] && [ -n "$(ls -A $d/res 2>/dev/null)" ] && res+=(-S $d/res)
  done
done
mkdir -p $t/generated-sources/aapt $t/aapt $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J $t/generated-sources/aapt -F $t/aapt/resources.ap_ \
  --extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.v7.recyclerview:android.support.compat
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/aapt/resources.ap_
android_custom_package=com.alrinor
P
