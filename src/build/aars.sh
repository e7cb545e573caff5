#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar/<scope>/:
# their classes go to target/classes (compile scope) or target/aar-test-classes (test scope,
# on surefire's class path),
# and aapt builds R and target/app.ap_ from src/main/res and the compile-scope AARs' resources.
set -euo pipefail
top=$PWD
res=() packages=()
for scope in compile test; do
  out=$top/target/classes; [ "$scope" = test ] && out=$top/target/aar-test-classes
  mkdir -p "$out"
  for aar in target/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=target/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$top/$aar")
    [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "$top/$dir/classes.jar")
    [ "$scope" = compile ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  done
done
# The project holds its own com.android.volley.Response (with ParseListener): Volley's stays off the class path.
rm -f target/classes/com/android/volley/Response.class target/classes/com/android/volley/Response\$*.class

mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/app.ap_
