#!/usr/bin/env bash
# Build step run by Maven (generate-sources): Maven puts no AAR on a class path, so this puts each
# AAR's classes into target/classes, then compiles the app's resources together with the AARs'
# through Debian's aapt: R.java for the app and every library package, and the resource apk that
# Robolectric reads (binary mode, via com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $fw ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
# The sources in the build: src/main/java/com linked, less what build/excluded.txt names.
rm -rf $t/src && mkdir -p $t/src && cp -rs "$PWD/src/main/java/com" $t/src/
grep -v '^#' build/excluded.txt | while read -r f; do [ -n "$f" ] && rm -f "$t/src/${f#src/main/java/}"; done
# stubs/ (package stubs) joins the test sources through a folder of that name.
mkdir -p $t/stubs-src && ln -sfn "$PWD/stubs" $t/stubs-src/stubs
mkdir -p $t/aar $t/classes/com/android/tools $t/generated-sources/r
if [ ! -f $t/aar/.done ] || [ pom.xml -nt $t/aar/.done ]; then
  for a in $t/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    rm -rf "$d" && mkdir -p "$d"
    unzip -qq -o "$a" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d $t/classes -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true
    done
    # The old aapt reads neither <id name="x"/> nor the API 31 attribute android:lStar.
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"/d' {} +
    fi
  done
  touch $t/aar/.done
fi
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar/*/AndroidManifest.xml | sort -u | paste -sd:)
res=()
for r in $t/aar/*/res; do res+=(-S "$r"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $fw --extra-packages "$pkgs" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.a2i.forwarder
PROPS
