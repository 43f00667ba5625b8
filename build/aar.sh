#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar-files and runs Debian's aapt over the app's
# resources and theirs: R classes for the app package, the packages listed in build/r-packages.txt
# and every AAR's package go to target/generated-sources/r, the resource apk to target/app.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r
res=() pkgs=()
for f in $T/aar-files/*.aar; do
  [ -e "$f" ] || continue
  n=$(basename "$f" .aar); d=$T/aar/$n
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    # aapt 1 knows no <id> tag
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} + 2>/dev/null || true
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
    # Kotlin finds a library's top-level functions (by viewModels(), ...) through its module file
    for j in "$d/classes.jar"; do [ -f "$j" ] && unzip -qo "$j" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true; done
    touch "$d/.done"
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
while read -r p; do [ -n "$p" ] && [ "${p:0:1}" != "#" ] && pkgs+=("$p"); done < build/r-packages.txt
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
mkdir -p src/main/assets
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/app.ap_
# R under another name: each line of build/r-aliases.txt, "package Name", gets a copy of that
# package's R renamed to Name (the code names R of some packages so).
while read -r p a; do
  [ -n "$p" ] && [ "${p:0:1}" != "#" ] || continue
  d=$T/generated-sources/r/${p//.//}
  sed "s/\bclass R\b/class $a/; s/\bR()/$a()/" "$d/R.java" > "$d/$a.java"
done < build/r-aliases.txt
