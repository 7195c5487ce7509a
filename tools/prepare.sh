#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class paths, runs aapt over the app's res and theirs (R.java and the
# resource apk from one run, so ids match) and builds the native stand-in of stubs/native.
set -euo pipefail
target=$1
kotlin_list=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes" "$target/aar-unpacked" "$target/generated-sources/r" "$target/native"

unpack() { # $1 = folder of copied AARs, $2 = classes folder, $3 = folder whose AARs to skip
  (cd "$1" 2>/dev/null && find . -name '*.aar' | sort) | while read -r rel; do
    [ -n "${3:-}" ] && [ -f "$3/$rel" ] && continue
    aar="$1/$rel"
    name=$(echo "${rel#./}" | sed 's#/[^/]*$##; s#/#_#g')
    dir="$target/aar-unpacked/$name"
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -q -o "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
      done
      touch "$dir/.done"
    fi
    echo "$dir"
  done
}
main_dirs=$(unpack "$target/aars/main" "$target/classes")
unpack "$target/aars/test" "$target/test-classes" "$target/aars/main" >/dev/null

# the Kotlin files in the build
rm -rf "$target/kotlin-src"; mkdir -p "$target/kotlin-src"
sed '/^#/d' "$kotlin_list" | while read -r kt; do
  [ -n "$kt" ] && mkdir -p "$target/kotlin-src/$(dirname "$kt")" && cp "$base/src/main/java/$kt" "$target/kotlin-src/$kt"
done

res_args=(-S "$base/src/main/res")
packages=""
for dir in $main_dirs; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
# the project's own library modules share the app's resources
packages="com.evroren.rxutil:com.evroren.lock$packages"

stamp="$target/generated-sources/r/.stamp"
if [ ! -f "$stamp" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" -newer "$stamp" -print -quit)" ]; then
  rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
  aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res_args[@]}" -A "$base/src/main/assets" --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
  touch "$stamp"
fi

# the native library "sig" (stand-in)
if [ -d "$base/stubs/native" ] && [ -n "$(ls "$base"/stubs/native/*.c 2>/dev/null)" ]; then
  jh=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  cc -shared -fPIC -I"$jh/include" -I"$jh/include/linux" -o "$target/native/libsig.so" "$base"/stubs/native/*.c
fi
