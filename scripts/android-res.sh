#!/usr/bin/env bash
# Android resources for the Maven build (generate-sources), run from the project root:
#   scripts/android-res.sh <app package> <framework-res.apk> [<build dir>]
# 1. AAR classes (classes.jar, libs/*.jar) -> target/classes; test-scope AARs -> target/test-classes
# 2. AAR res copied to target/aar-res/<aar>, filtered for Debian's aapt 10 (see filter_res)
# 3. assets: src/main/assets + translate.db built from src/main/translations.tsv (scripts/translate-db.py)
# 4. aapt: src/main/res (wins) + AAR res + the assets -> target/android/resources.ap_ and R.txt
# 5. scripts/r-gen.sh: lean R.java per package -> target/generated-sources/r
set -euo pipefail
pkg=$1 framework=$2
T=${3:-target}
out=$T/android

inputs() { ls -l "$T"/aars/*/; find pom.xml src/main/res src/main/assets src/main/translations.tsv src/main/AndroidManifest.xml scripts -printf '%p %T@\n' 2>/dev/null || true; }
stamp=$(inputs | md5sum)
if [ -f "$out/stamp" ] && [ "$(cat "$out/stamp")" = "$stamp" ]; then echo "android-res: up to date"; exit 0; fi

# Rewrite a copy of one AAR's res dir so that aapt 10 (API 29) accepts it.
filter_res() { # $1: AAR res dir, $2: destination
  local src=$1 dst=$2 d
  mkdir -p "$dst"
  for d in "$src"/*/; do  # values-v31, color-v31, ...: API 30+ (@android:color/system_*) is unknown to API 29
    [[ $(basename "$d") =~ -v(3[0-9]|[4-9][0-9])($|-) ]] || cp -r "$d" "$dst/"
  done
  # <macro> (material 1.8+): inline every @macro/x, then drop the declarations
  grep -ho '<macro name="[^"]*">[^<]*</macro>' "$dst"/values*/*.xml 2>/dev/null |
    sed 's|<macro name="\([^"]*\)">\([^<]*\)</macro>|s\|@macro/\1\\b\|\2\|g|' >"$dst.sed" || true
  echo '/<macro name=/d' >>"$dst.sed"
  find "$dst" -name '*.xml' -exec sed -i -f "$dst.sed" {} +
  find "$dst" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' \
    -e 's|<id name=\("[^"]*"\)></id>|<item type="id" name=\1/>|g' \
    -e 's|<dimen name=\("[^"]*"\)>\([^<]*%\)</dimen>|<item type="dimen" format="fraction" name=\1>\2</item>|g' \
    -e '/<attr [^>]*name="android:/s| format="[^"]*"||' \
    -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' {} +
  find "$dst" -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +  # forward refs
  rm -f "$dst.sed"
}

# aapt 10 aborts ("First type is not attr!") unless attr is type 0x01
bad=$(grep -rh 'type="attr"' src/main/res/values*/*.xml 2>/dev/null | grep 'id="0x' | grep -v 'id="0x7f01' || true)
if [ -n "$bad" ]; then
  printf 'android-res: aapt 10 needs attr ids of type 0x01 (0x7f01xxxx):\n%s\n' "$bad" >&2; exit 1
fi

rm -rf "$T/aar" "$T/aar-res" "$out" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes" "$out"
libs=()
for aar in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar) d=$T/aar/$name
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  case $aar in */aars/main/*) classes=$T/classes ;; *) classes=$T/test-classes ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$classes"
  done
  [ "$classes" = "$T/classes" ] || continue
  if [ -d "$d/res" ]; then filter_res "$d/res" "$T/aar-res/$name"; fi
  lib=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -s "$d/R.txt" ] && [ -n "$lib" ]; then libs+=("$lib" "$d/R.txt"); fi
done

rm -f "$T"/classes/META-INF/MANIFEST.MF "$T"/test-classes/META-INF/MANIFEST.MF

# aapt 10 wants each <public type="id"> defined in values, not only by @+id in a layout
mkdir -p "$out/ids/values"
{ echo '<resources>'
  grep -rh '<public ' src/main/res/values*/*.xml 2>/dev/null | grep 'type="id"' |
    sed -n 's|.* name="\([^"]*\)".*|  <item type="id" name="\1"/>|p' || true
  echo '</resources>'; } >"$out/ids/values/public_ids.xml"

res=()
[ -d src/main/res ] && res+=(-S src/main/res)
res+=(-S "$out/ids")
for d in "$T"/aar-res/*/; do res+=(-S "${d%/}"); done
rm -rf "$T/assets" && mkdir -p "$T/assets"
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"
python3 scripts/translate-db.py src/main/translations.tsv "$T/assets/translate.db"
assets=(-A "$T/assets")
aapt package -f -m --auto-add-overlay -0 '' -M src/main/AndroidManifest.xml -I "$framework" \
  "${res[@]}" "${assets[@]}" -J "$out" --output-text-symbols "$out" -F "$out/resources.ap_"

bash scripts/r-gen.sh "$out/R.txt" "$T/generated-sources/r" "$pkg" "${libs[@]}"
echo "$stamp" >"$out/stamp"
