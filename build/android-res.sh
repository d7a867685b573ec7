#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aar*, puts their
# classes on the class paths, links all resources with Debian's aapt into R (app package plus every
# package that reads R), writes the ButterKnife R2 copies and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/generated-sources/r $T/lstar
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r $T/lstar/res/values

# Jetify the AARs that still name the support library.
for f in $T/aar/arouter-api-*.aar $T/aar/core-0.9.6.0.aar $T/aar/library-1.4.2.aar; do
  [ -f "$f" ] || continue
  stamp="$f.jetified"
  if [ ! -f "$stamp" ]; then
    java -cp "$T/jetifier/*" build/Jetify.java "$f" "$f.tmp" && mv "$f.tmp" "$f" && touch "$stamp"
  fi
done

# ARouter's route processor looks for the support library's Fragment: jetified, it knows AndroidX's.
if [ ! -d $T/apt ]; then
  comp=$(ls $T/apt-jars/arouter-compiler-*.jar)
  java -cp "$T/jetifier/*" build/Jetify.java "$comp" $T/arouter-compiler-jetified.jar
  mkdir -p $T/apt
  for j in $T/apt-jars/*.jar; do
    [ "$j" = "$comp" ] || unzip -qo "$j" -d $T/apt -x 'META-INF/MANIFEST.MF'
  done
  unzip -qo $T/arouter-compiler-jetified.jar -d $T/apt -x 'META-INF/MANIFEST.MF'
fi

RES_ARGS=()
EXTRA=()
unpack() {  # $1 aar, $2 class output folder
  local name; name=$(basename "$1" .aar)
  local d=$T/aar-x/$name
  mkdir -p "$d"; unzip -qo "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'; done
  if [ -d "$d/res" ]; then
    # aapt v1 can't read some newer forms: rewrite them in the unpacked copy.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"></id>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    rm -rf "$d"/res/*-v3[0-9]*
    RES_ARGS+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      EXTRA+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  fi
}
for f in $T/aar/*.aar; do unpack "$f" $T/classes; done
if [ -d $T/aar-test ]; then
  for f in $T/aar-test/*.aar; do
    [ -f "$T/aar/$(basename "$f")" ] || unpack "$f" $T/test-classes
  done
fi

# android:lStar (API 31) is missing from the API 29 framework that aapt links against.
cat > $T/lstar/AndroidManifest.xml <<'X'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
X
cat > $T/lstar/res/values/public.xml <<'X'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
X
aapt package -f -x -M $T/lstar/AndroidManifest.xml -S $T/lstar/res -I $FW -F $T/lstar/lstar.apk 2>/dev/null

# Own packages that read R or R2: imported, fully named, or the file's own package.
SRC=(src/main/java)
[ -d stubs/src ] && SRC+=(stubs/src)
own_r() {  # $1 = R or R2
  { grep -rhoE "import [a-z0-9_.]+\.$1;" "${SRC[@]}" | sed -E "s/import (.*)\.$1;/\1/"
    grep -rhoE "\b[a-z][a-z0-9_]*(\.[a-z0-9_]+)+\.$1\.[a-z]+\." "${SRC[@]}" | sed -E "s/\.$1\.[a-z]+\.$//"
    grep -rlE "(^|[^.A-Za-z0-9_])$1\.[a-z]+\." "${SRC[@]}" | xargs -r grep -LE "import [a-z0-9_.]+\.$1;" \
      | xargs -r sed -nE 's/^package ([a-z0-9_.]+);.*/\1/p'
  } | sort -u
}
OWN=$(own_r R; own_r R2)
PKGS=$(printf '%s\n' $OWN "${EXTRA[@]}" | grep -v '^com.qk.a110$' | sort -u | paste -sd: -)

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  "${ASSETS[@]}" -I $FW -I $T/lstar/lstar.apk -F $T/resources.ap_ -J $T/generated-sources/r \
  --extra-packages "$PKGS" 2> >(grep -v 'ResTable_typeSpec entry count inconsistent' >&2)

# R2: the same final ids under the name ButterKnife's plugin gives them.
for p in $(own_r R2); do
  d=$T/generated-sources/r/${p//.//}
  sed -E 's/public final class R \{/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done

mkdir -p $T/test-classes/com/android/tools $T/merged-assets
[ -d src/main/assets ] && cp -r src/main/assets/. $T/merged-assets/
cat > $T/test-classes/com/android/tools/test_config.properties <<X
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/merged-assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.qk.a110
X
