#!/bin/bash
# Run by exec-maven-plugin in generate-sources (after dependency:copy-dependencies put every
# AAR into target/aar-files/). Produces:
#   target/generated-sources/r/**/R.java        app R + one R per AAR package (same ids)
#   target/res/resources.ap_                     compiled resources (resources.arsc + res/ + manifest)
#   target/res/AndroidManifest.xml               manifest for Robolectric
#   target/classes/**                            classes.jar (+ libs/*.jar) of every AAR, so javac/kotlinc/surefire see them
set -euo pipefail
BASE=${1:?project basedir}; ANDROID_ALL=${2:?android-all jar}; T=$BASE/target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p $T/res $T/aar-res $T/generated-sources/r $T/classes
# 0. unzip the AARs copied by dependency:copy-dependencies
AARS=()
for f in $(ls $T/aar-files/*.aar | sort); do
  d=$T/aar/$(basename $f .aar); AARS+=($d)
  [ $d/AndroidManifest.xml -nt $f ] || { rm -rf $d; mkdir -p $d; unzip -qo $f -d $d; }
done
# 1. names of the framework resources in API 29's framework-res.apk
[ -s $T/res/fw-names.txt ] || aapt dump resources $FW 2>/dev/null \
  | sed -nE 's/^ +spec resource 0x[0-9a-f]+ android:([a-z]+\/[A-Za-z0-9_.]+):.*/\1/p' | sort -u > $T/res/fw-names.txt
# 2. AAR res -> aapt-v1-compatible copies, in a stable order
rm -rf $T/aar-res/*
LIBRES=(); PKGS=()
for d in "${AARS[@]}"; do
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then LIBRES+=($d/res)
    PKGS+=($(sed -nE 's/.*package="([^"]+)".*/\1/p' $d/AndroidManifest.xml | head -1)); fi
done
# 2b. tiny 'android' package with the API 30+ framework resources the AARs use (android:lStar,
#     @android:color/system_*), ids taken from android-all's android.R -> second -I for aapt
rm -rf $T/fwx; python3 $BASE/tools/fwextra.py $T/res/fw-names.txt $ANDROID_ALL $T/fwx "${LIBRES[@]}"
aapt package -f -x -M $T/fwx/AndroidManifest.xml -S $T/fwx/res -F $T/fwx/fwx.apk
{ cat $T/res/fw-names.txt; sed -nE 's/.*<public type="([a-z]+)" name="([^"]+)".*/\1\/\2/p' $T/fwx/res/values/values.xml; } > $T/res/link-names.txt
python3 $BASE/tools/aarres.py $T/res/link-names.txt $T/aar-res "${LIBRES[@]}"
# 3. aapt: app res first (wins), then libraries as auto-added overlays
RES=(-S $BASE/src/main/res); for d in $T/aar-res/*/; do RES+=(-S $d); done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$(sed -nE 's/.*package="([^"]+)".*/\1/p' $BASE/src/main/AndroidManifest.xml | head -1)" | paste -sd:)
rm -rf $T/generated-sources/r/*
ASSETS=; [ -d $BASE/src/main/assets ] && ASSETS="-A $BASE/src/main/assets"
aapt package -f -m --auto-add-overlay \
  -M $BASE/src/main/AndroidManifest.xml "${RES[@]}" -I $FW -I $T/fwx/fwx.apk \
  --min-sdk-version 24 $ASSETS \
  --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/res/resources.ap_ 2>&1 | { grep -vE 'nothing matches overlay|ResourceType W|Package not found for resource #0101|^warning: $' || true; }
cp $BASE/src/main/AndroidManifest.xml $T/res/AndroidManifest.xml
mkdir -p $T/res/assets
# 4. AAR classes onto the compile/test classpath
shopt -s nullglob
for d in "${AARS[@]}"; do
  for j in $d/classes.jar $d/libs/*.jar; do
    [ -f $j ] || continue  # umbrella AARs of Kotlin-multiplatform libraries carry no classes
    unzip -qo $j -d $T/classes -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]  # 11 = exclude pattern matched nothing
  done
done
echo "build-res: $(find $T/generated-sources/r -name R.java | wc -l) R.java, $(ls $T/aar | wc -l) AARs"
