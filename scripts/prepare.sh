#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources): prepare.sh BUILD_DIR
# Unpacks the AARs listed in BUILD_DIR/aars.txt (dependency:build-classpath) into BUILD_DIR/classes,
# builds the resources with Debian's aapt2 into BUILD_DIR/resources.ap_ and the library R classes into
# BUILD_DIR/generated-sources/aapt, checks the committed R ids against aapt's, and writes the file by
# which Robolectric finds the resources.
set -euo pipefail
PATH=$PATH:/usr/lib/android-sdk/build-tools/debian  # aapt2 (Debian package aapt)
B=$(realpath -m "$1")
cd "$(dirname "$0")/.."
C=$B/classes A=$B/aar G=$B/generated-sources/aapt
rm -rf "$A" "$G"
mkdir -p "$A" "$C" "$G" "$B/test-classes/com/android/tools"
pkgs=() res=()
# Stub packages whose code reads its own R (import X.R, or R used unqualified in package X); their res/ is one set.
if [ -d stubs/src/main/java ]; then
  pkgs+=($(grep -rhoE '^import [a-z0-9_.]+\.R;?\s*$' stubs/src/main/java | sed -E 's/^import (.*)\.R.*/\1/' || true))
  for f in $(grep -rlE '(^|[^.[:alnum:]_])R\.[a-z]+\.' stubs/src/main/java | xargs -r grep -LE '^import .*\.R;?\s*$' || true); do
    pkgs+=($(sed -nE 's/^package ([a-z0-9_.]+).*/\1/p' "$f"))
  done
fi
for aar in $(tr ':' ' ' < "$B/aars.txt"); do
  d=$A/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] || continue
    case $aar in
      */io/github/scwang90/*) java scripts/Desupport.java "$jar" "$C" ;;  # built against the support library
      *) unzip -qo "$jar" -d "$C" ;;
    esac
  done
  pkgs+=($(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml"))
  [ -d "$d/res" ] || continue
  # framework-res (API 29) has no android:lStar (core 1.9+)
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<attr name="android:lStar"\s*/>#<attr format="float" name="android_lStar"/>#g' {} +
  aapt2 compile --dir "$d/res" -o "$d/res.zip"
  res+=(-R "$d/res.zip")
done
# Overlays: a later one wins, so the stubs' and then the app's resources come last.
for r in stubs/src/main/res src/main/res; do
  [ -d $r ] && aapt2 compile --dir $r -o "$A/${r%%/*}.zip" && res+=(-R "$A/${r%%/*}.zip")
done
[ -d src/main/assets ] && res+=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vxE 'com\.meldevel\.(yiqiexa|pedestal_library)|com\.hw\.videoprocessor' | sort -u | paste -sd:)
aapt2 link --auto-add-overlay --manifest src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$extra" --java "$G" -o "$B/resources.ap_"
# The committed R classes are compiled as they are: aapt's table must agree with them.
python3 scripts/pin_resources.py --check "$G/com/meldevel/yiqiexa/R.java" || {
  echo "aapt's ids differ from the committed R: run python3 scripts/pin_resources.py" >&2; exit 1; }
rm -rf "$G/com/meldevel/yiqiexa"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.meldevel.yiqiexa\n' \
  "$PWD/src/main/AndroidManifest.xml" "$B/resources.ap_" > "$B/test-classes/com/android/tools/test_config.properties"
