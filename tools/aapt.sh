#!/bin/bash
# Unpacks each library archive, copies its classes into the build's classes and packages all
# resources with aapt, writing R for the app and for every library that has resources.
set -e
t=${1:-target}; S=(); P=()
mkdir -p $t/classes $t/generated-sources/r $t/test-classes
for a in $t/aars/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && { unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
  # androidx classes only back permissions-dispatcher; their resources would clash with the support library's
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] && [[ $(basename $d) != androidx.* ]]; then
    S+=(-S $d/res); P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
for a in $t/test-aars/*.aar; do unzip -p $a classes.jar > $t/x.jar && unzip -qo $t/x.jar -d $t/test-classes -x "META-INF/*"; done; rm -f $t/x.jar
extra=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk ${extra:+--extra-packages $extra} \
  -J $t/generated-sources/r -F $t/resources.ap_
