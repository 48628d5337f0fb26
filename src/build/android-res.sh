#!/usr/bin/env bash
# Android resource/AAR step, run by exec-maven-plugin in generate-sources.
#   $1 = ${project.basedir}   $2 = app package
# Inputs : target/aar-main.txt / target/aar-test.txt (written by dependency:build-classpath,
#          ':'-separated .aar paths from the local Maven repository, in Maven resolution order)
# Outputs: target/classes/**            <- classes.jar (+ libs/*.jar) of every main-scope AAR
#          target/test-classes/**       <- classes.jar of test-only AARs
#          target/generated-sources/r/  <- R.java for the app package + every AAR package (aapt -m)
#          target/resources.ap_         <- binary resource apk (resources.arsc, compiled xml, assets)
#          target/test-classes/com/android/tools/test_config.properties  (for Robolectric)
exec </dev/null
set -euo pipefail
base=$1; pkg=$2
t="$base/target"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"

# unpack <aar> <classes-dir>; prints the unpack dir
unpack() {
  local aar=$1 cls=$2 name d
  name=$(basename "$aar" .aar)
  d="$t/aar/$name"
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$cls"; fi
  done
  rm -f "$cls/META-INF/MANIFEST.MF"
  # aapt v1 does not know aapt2's <id name="x"/> shorthand
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  echo "$d"
}

main_aars=$(cat "$t/aar-main.txt" 2>/dev/null || true)
test_aars=$(cat "$t/aar-test.txt" 2>/dev/null || true)

res_args=(-S "$base/src/main/res")
extra=()
IFS=':' read -r -a mains <<< "$main_aars"
for aar in "${mains[@]}"; do
  [ -n "$aar" ] || continue
  d=$(unpack "$aar" "$t/classes")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && extra+=("$p")
done
IFS=':' read -r -a tests <<< "$test_aars"
for aar in "${tests[@]}"; do
  [ -n "$aar" ] || continue
  case ":$main_aars:" in *":$aar:"*) continue;; esac
  unpack "$aar" "$t/test-classes" >/dev/null
done

asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
extra_pkgs=$(IFS=:; echo "${extra[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  ${extra_pkgs:+--extra-packages "$extra_pkgs"} \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$t/generated-sources/r" \
  --output-text-symbols "$t" \
  -F "$t/resources.ap_"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=$pkg
PROPS
