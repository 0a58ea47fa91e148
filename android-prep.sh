#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) from the project directory, after
# dependency:copy-dependencies has copied the AARs to target/aars (main) and target/test-aars (test only).
#  1. unpacks each AAR's classes.jar (and libs/*.jar) into target/classes, where javac, surefire
#     and the start find them (test-only AARs: into target/test-classes);
#  2. runs Debian's aapt over src/main/res (and src/main/assets) and every AAR's res/: R.java for the app package,
#     every AAR's package and the extra packages, and a resource apk;
#  3. writes com/android/tools/test_config.properties, which Robolectric reads, into target/test-classes.
# usage: android-prep.sh <jar tool> <build directory> <extra packages, ':'-separated or empty>
set -eu
JAR=$1; T=$2; EXTRA=${3:-}
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] ||
  { echo "needs Debian's aapt and android-framework-res: apt-get install aapt android-framework-res" >&2; exit 1; }

unjar() { # unjar <dest dir> <jar>...: extract, with unzip if there, else with the JDK's jar
  d=$1; shift; mkdir -p "$d"
  for j in "$@"; do
    [ -f "$j" ] || continue
    if command -v unzip >/dev/null; then unzip -q -o "$j" -d "$d"; else (cd "$d" && "$JAR" xf "$j"); fi
  done
  rm -f "$d/META-INF/MANIFEST.MF"
}
for kind in aars:classes test-aars:test-classes; do
  src=$T/${kind%%:*}; dst=$T/${kind#*:}
  for a in "$src"/*.aar; do
    [ -f "$a" ] || continue
    x=${a%.aar}; rm -rf "$x"; unjar "$x" "$a"
    unjar "$dst" "$x/classes.jar" "$x"/libs/*.jar
  done
done

pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
RES="-S src/main/res"               # first -S wins: the app's own resources
for x in "$T"/aars/*/; do
  [ -d "$x/res" ] && RES="$RES -S ${x}res"
  p=$(pkg "$x/AndroidManifest.xml"); [ -n "$p" ] && EXTRA="$EXTRA:$p"
done
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES $ASSETS -I $FW \
  -J "$T/generated-sources/r" --extra-packages "${EXTRA#:}" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(pkg src/main/AndroidManifest.xml)
P
