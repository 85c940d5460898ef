#!/bin/bash
# Android steps that Maven has no plugin for: puts the AARs' classes on the class path, links the
# app's resources with the AARs' by Debian's aapt into R classes and resources.ap_, and writes the
# test_config.properties through which Robolectric finds the manifest, assets and resources.
set -eu
base=$1
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

# 1. classes.jar (and libs/*.jar) of each AAR into target/classes, test AARs into target/test-classes
expand() { # aar-folder classes-folder stamp
  mkdir -p "$2"
  [ -d "$1" ] || return 0
  if [ -f "$3" ] && [ -z "$(find "$1" -name '*.aar' -newer "$3")" ]; then return 0; fi
  local work=$t/aar-unpack
  for aar in "$1"/*.aar; do
    local name=$(basename "$aar" .aar)
    rm -rf "$work/$name"; mkdir -p "$work/$name"
    (cd "$work/$name" && jar xf "$aar")
    for j in "$work/$name"/classes.jar "$work/$name"/libs/*.jar; do
      [ -f "$j" ] && (cd "$2" && jar xf "$j")
    done
  done
  rm -rf "$2/META-INF"
  touch "$3"
}
expand "$t/aars" "$t/classes" "$t/aars.stamp"
expand "$t/aars-test" "$t/test-classes" "$t/aars-test.stamp"

# 2. resources: each AAR's res/ (patched for aapt v1) beside the app's, all ids declared up front
res=$t/aar-res
stamp=$t/res.stamp
newest=$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/src/main/assets" "$t/aars" -newer "$stamp" 2>/dev/null | head -1 || true)
if [ ! -f "$stamp" ] || [ -n "$newest" ] || [ ! -d "$t/generated-sources/r" ]; then
  rm -rf "$res"; mkdir -p "$res/ids/values"
  dirs=(); pkgs=()
  for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    w=$t/aar-unpack/$name
    [ -d "$w" ] || { mkdir -p "$w"; (cd "$w" && jar xf "$aar"); }
    [ -d "$w/res" ] && [ -n "$(ls -A "$w/res")" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$w/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] || continue
    mkdir -p "$res/$name"; cp -r "$w/res" "$res/$name/"
    find "$res/$name/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[ ]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[ ]+(name="android:[^"]*")#<attr \1#g' {} +
    dirs+=(-S "$res/$name/res"); pkgs+=("$pkg")
  done
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$base/src/main/res" "$res" 2>/dev/null | sed 's#@+id/##' | sort -u \
      | sed 's#.*#  <item type="id" name="&"/>#'
    echo '</resources>'
  } > "$res/ids/values/ids.xml"
  # the bundled circular menu library reads its own R
  pkgs+=(com.oguzdev.circularfloatingactionmenu.library)
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'com.sytafen.go' | paste -sd: -)
  appres=()
  [ -d "$base/src/main/res" ] && appres=(-S "$base/src/main/res")
  assets=()
  [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
  rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r" "$t/res-apk"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
    "${appres[@]}" "${dirs[@]}" -S "$res/ids" "${assets[@]}" -I "$framework" \
    -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/res-apk/resources.ap_"
  touch "$stamp"
fi

# 3. where Robolectric finds the app
mkdir -p "$t/test-config/com/android/tools" "$base/src/main/assets"
cat > "$t/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/res-apk/resources.ap_
EOF
