#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies has put
# every AAR into target/aar-files/{main,test}/<groupId>.<artifactId>.aar.
#  1. unpack each AAR into target/aar/<name>/ (main) or target/aar-test/<name>/ (test)
#  2. extract its classes.jar and libs/*.jar into target/aar-classes (main) or target/aar-test-classes (test);
#     main ones are also copied into target/classes (for javac, surefire, exec:java). Kotlin must NOT find
#     them in its own output dir (target/classes): kotlinc then fails to resolve nested classes
#     ("Cannot access 'TaskStackBuilder.SupportParentable'"), so the pom gives kotlinc target/aar-classes.
#  3. aapt: R.java for the app package + every library package with resources, and a resources apk
#  4. Robolectric's com/android/tools/test_config.properties on the test class path
set -euo pipefail
APP_PACKAGE="$1"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
T="$BASE/target"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip missing: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() { # $1 = dir of .aar files, $2 = unpack root, $3 = classes dir
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name="$(basename "$aar" .aar)"
    dir="$2/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      rc=0; unzip -qq -o "$jar" -x 'META-INF/*' -d "$3" >/dev/null 2>&1 || rc=$?
      [ $rc -eq 0 ] || [ $rc -eq 11 ] || exit $rc   # 11: nothing left after -x (empty umbrella AARs such as support-v4)
      # Kotlin libraries (rxlifecycle-kotlin) need their META-INF/*.kotlin_module for top-level functions
      rc=0; unzip -qq -o "$jar" 'META-INF/*.kotlin_module' -d "$3" >/dev/null 2>&1 || rc=$?
      [ $rc -eq 0 ] || [ $rc -eq 11 ] || exit $rc
    done
  done
}
unpack "$T/aar-files/main" "$T/aar" "$T/aar-classes"
unpack "$T/aar-files/test" "$T/aar-test" "$T/aar-test-classes"
mkdir -p "$T/classes" && cp -a "$T/aar-classes/." "$T/classes/"

res_args=(-S "$BASE/src/main/res" -S "$BASE/stubs/res")
extra=(com.kennyc.view)   # the replacements in stubs/ carry resources of their own (stubs/res)
for d in "$T"/aar/*/; do
  d="${d%/}"
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg="$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ] && [ "$pkg" != "$APP_PACKAGE" ] && [[ " ${extra[*]:-} " != *" $pkg "* ]]; then extra+=("$pkg"); fi
done
extra_joined="$(IFS=:; echo "${extra[*]}")"

mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$BASE/src/main/assets"
# assets merged as the Android build merges them: every AAR's (materialdatetimepicker's font), then the app's own
rm -rf "$T/assets" && mkdir -p "$T/assets"
for d in "$T"/aar/*/assets; do if [ -d "$d" ]; then cp -a "$d/." "$T/assets/"; fi; done
cp -a "$BASE/src/main/assets/." "$T/assets/"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  -A "$T/assets" \
  ${extra_joined:+--extra-packages "$extra_joined"} \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
set +x
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
