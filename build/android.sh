#!/usr/bin/env bash
# Android part of the Maven build (called by pom.xml in generate-sources):
# unpacks each AAR's classes onto the class path (target/classes), links the app's and the AARs'
# resources with Debian's aapt2 against framework-res.apk, pins the first commit's R ids, writes
# R.java for the app and each library package, and builds the stand-in of Keep's native library.
set -euo pipefail
base=$1
out=${2:-$base/target}
fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$fw" ] || { echo "missing $fw: apt-get install aapt android-framework-res" >&2; exit 1; }

mkdir -p "$out/classes" "$out/aar-x" "$out/flat" "$out/gen" "$out/native"
packages=()
flats=()
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar-x/$name
  # The marker sits in classes/, so a cleaned classes/ folder is filled again.
  if [ ! -f "$out/classes/.aar/$name" ]; then
    rm -rf "$dir"; mkdir -p "$dir" "$out/classes/.aar"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"
    done
    touch "$out/classes/.aar/$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    flat=$out/flat/$name.zip
    [ -f "$flat" ] || aapt2 compile --dir "$dir/res" -o "$flat"
    flats+=("$flat")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

# The app's own resources, always compiled anew.
rm -f "$out/flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$out/flat/app.zip"

python3 "$base/build/stable_ids.py" "$base/src/main/java/ir/drasaza/hamrahcard" > "$out/stable-ids.txt"

rargs=()
for f in "${flats[@]}"; do rargs+=(-R "$f"); done
extra=$(printf '%s\n' "${packages[@]}" com.an.biometric com.melvomex.eid net.obrevan.ekyc | sort -u | paste -sd: -)
rm -rf "$out/gen"; mkdir -p "$out/gen"
aapt2 link -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
  --stable-ids "$out/stable-ids.txt" --extra-packages "$extra" --java "$out/gen" \
  -A "$base/src/main/assets" -o "$out/resources.ap_" "${rargs[@]}" -R "$out/flat/app.zip" \
  --min-sdk-version 21 --target-sdk-version 34

# Stand-in for the native library that utilities/Keep loads (stubs/native/keep.c).
if [ ! -f "$out/native/libnative-lib.so" ] || [ "$base/stubs/native/keep.c" -nt "$out/native/libnative-lib.so" ]; then
  jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
  gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" \
    -o "$out/native/libnative-lib.so" "$base/stubs/native/keep.c"
fi
