#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpacks each AAR that Maven copied, puts its classes on the
# class path, and makes R.java and the resource package with Debian's aapt, for the app, the packages
# that share its resources and every AAR that has resources.
# Usage: build/android.sh <target directory>
set -euo pipefail
t=$1
rm -rf "$t/aars"; mkdir -p "$t/aars" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
args=(); pkgs=com.daltavio.duniagamespurchaselib:com.prilaro.mcoin
for f in "$t"/aar-files/*.aar; do
  d="$t/aars/$(basename "$f" .aar)"
  unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes" -x 'META-INF/*'; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  args+=(-S "$d/res")
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
done
for f in "$t"/test-aar-files/*.aar; do
  [ -f "$f" ] || continue
  unzip -q -o -p "$f" classes.jar > "$t/test.jar" && unzip -q -o "$t/test.jar" -d "$t/test-classes" -x 'META-INF/*'
  rm -f "$t/test.jar"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$pkgs"
