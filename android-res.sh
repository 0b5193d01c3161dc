#!/bin/sh
# Run by Maven in generate-sources (see pom.xml). Needs only the JDK's `jar` and Debian's aapt.
#  1. explodes the AARs that maven-dependency-plugin copied to target/aar/{main,test}
#  2. class path: classes.jar (+ libs/*.jar) of main AARs -> target/classes,
#     of test-only AARs (androidx.test:monitor, ...) -> target/test-classes
#  3. one aapt run over src/main/res + every main AAR's res/: R.java for the manifest package
#     and (--extra-packages) for every AAR with a non-empty R.txt, and target/resources.ap_
#     (resources.arsc + compiled manifest + src/main/assets and stubs/assets)
#  4. writes Robolectric's com/android/tools/test_config.properties into target/test-classes
# usage: android-res.sh <project.basedir> <project.build.directory>
set -eu
B=$1 T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] ||
  { echo "need aapt and $FW: apt-get install -y aapt android-framework-res" >&2; exit 1; }
X=$T/aar/exploded GEN=$T/generated-sources/r A=$T/assets
rm -rf "$X" "$GEN" "$A"
mkdir -p "$X" "$GEN" "$A" "$T/classes" "$T/test-classes/com/android/tools"

explode() { # $1 = main|test, $2 = where their classes go
  for f in "$T/aar/$1"/*.aar; do
    [ -e "$f" ] || continue
    d=$X/$1/$(basename "$f" .aar)
    mkdir -p "$d" && (cd "$d" && jar xf "$f")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$j" ]; then (cd "$2" && jar xf "$j"); fi
    done
  done
  rm -rf "$T/aar/$1" "$2/META-INF/MANIFEST.MF" # re-copied each build: no stale versions
}
explode main "$T/classes"
explode test "$T/test-classes"

# aapt (v1) does not know aapt2's <id name="x"/> shorthand (lifecycle, savedstate, ...)
find "$X" -path '*/res/values*' -name '*.xml' \
  -exec sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +

# aapt v1 takes one asset folder: the SDK's own and the stand-ins' go together
for d in "$B/src/main/assets" "$B/stubs/assets"; do
  if [ -d "$d" ]; then cp -R "$d/." "$A/"; fi
done

pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
PKGS=
set -- -A "$A" # aapt arguments, collected in "$@" so paths may contain spaces
if [ -d "$B/src/main/res" ]; then set -- "$@" -S "$B/src/main/res"; fi
for d in "$X"/main/*/; do
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then set -- "$@" -S "$d/res"; fi
  if [ -s "$d/R.txt" ]; then PKGS=$PKGS:$(pkg "$d/AndroidManifest.xml"); fi
done
if [ -n "$PKGS" ]; then set -- "$@" --extra-packages "${PKGS#:}"; fi
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" \
  -I "$FW" -J "$GEN" -F "$T/resources.ap_" "$@"

P=$(pkg "$B/src/main/AndroidManifest.xml")

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$P
PROPS
