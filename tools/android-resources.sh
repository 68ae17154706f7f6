#!/usr/bin/env bash
# Android resource step, run by Maven in generate-sources (see README):
# unpacks the AARs onto the class path, compiles and links the resources with Debian's aapt2
# against framework-res.apk (API 29), writes R (the app's, plus a thin R per library package)
# and Robolectric's test_config.properties.
set -euo pipefail
pkg="$1"
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
aar="$t/aar"; flat="$t/flat"; gen="$t/generated-sources/r"; classes="$t/classes"
mkdir -p "$aar" "$flat" "$classes" "$t/test-classes/com/android/tools"
IFS=: read -r -a aars < "$t/aars.txt" || true

overlays=()
libpkgs=()
for (( i=${#aars[@]}-1; i>=0; i-- )); do
  a="${aars[$i]}"; [ -n "$a" ] || continue
  name=$(basename "$(dirname "$(dirname "$(dirname "$a")")")")-$(basename "$a" .aar)
  d="$aar/$name"
  if [ ! -f "$d/.done" ] || [ "$a" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
    touch "$d/.done"
  fi
  if [ ! -f "$classes/.$name" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    done
    touch "$classes/.$name"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    z="$flat/$name.zip"
    [ -f "$z" ] || aapt2 compile --dir "$d/res" -o "$z"
    overlays+=(-R "$z")
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && libpkgs+=("$p")
  fi
done

rm -f "$flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
rm -rf "$gen"; mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
stable=()
[ -f "$base/tools/stable-ids.txt" ] && stable=(--stable-ids "$base/tools/stable-ids.txt")
printf '%s\n' "${overlays[@]}" > "$t/overlays.txt"
aapt2 link -o "$t/app.ap_" -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" \
  --java "$gen" "${assets[@]}" "${stable[@]}" --auto-add-overlay "${overlays[@]}" -R "$flat/app.zip"

pdir="$gen/${pkg//.//}"
sed -i 's/public static final class/public static class/' "$pdir/R.java"
sed -i 's/private R() {}//' "$pdir/R.java" || true
for p in $(printf '%s\n' "${libpkgs[@]}" | sort -u); do
  d="$gen/${p//.//}"; mkdir -p "$d"
  {
    echo "package $p;"
    echo "public final class R {"
    for c in $(grep -o 'public static class [a-z_]*' "$pdir/R.java" | awk '{print $4}'); do
      echo "  public static class $c extends $pkg.R.$c {}"
    done
    echo "}"
  } > "$d/R.java"
done

cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_custom_package=$pkg
P
