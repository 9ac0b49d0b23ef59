#!/bin/sh
# Build step (generate-sources): unpacks the AARs that Maven copied, puts their classes on the class path,
# makes R.java and the resource table with Debian's aapt, and writes Robolectric's test configuration.
set -e
T="$1"; B="$(cd "$T/.." && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
RES_ARGS=""; PKGS=""
unpack() { # $1 aar, $2 dir, $3 classes dir
  rm -rf "$2"; mkdir -p "$2"; unzip -q -o "$1" -d "$2"
  for j in "$2/classes.jar" "$2"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qq -o "$j" -x META-INF/MANIFEST.MF -d "$3" 2>/dev/null || [ $? = 11 ]
  done
}
mkdir -p "$T/classes" "$T/test-classes"
for aar in "$T"/aars/main/*.aar; do
  d="${aar%.aar}"; unpack "$aar" "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    for f in "$d"/res/values*/*.xml; do
      [ -f "$f" ] || continue
      sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
             -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
             -e 's|<attr format="[^"]*" \(name="android:[^"]*"\)|<attr \1|g' \
             -e '/<attr name="android:lStar"\/>/d' "$f"
    done
    RES_ARGS="$RES_ARGS -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS="$PKGS $p"
  fi
done
for aar in "$T"/aars/test/*.aar; do
  [ -f "$aar" ] || continue; unpack "$aar" "${aar%.aar}" "$T/test-classes"
done

# attrs that appear only bare inside a declare-styleable get a declaration of their own
mkdir -p "$T/aapt-fixups/res/values"
cat "$T"/aars/main/*/res/values*/*.xml | tr '\n' ' ' | sed 's/<declare-styleable/\n&/g; s/<\/declare-styleable>/&\n/g' > "$T/aapt-fixups/all.txt"
grep '^<declare-styleable' "$T/aapt-fixups/all.txt" | grep -o '<attr [^>]*>' | grep -v 'format=' | grep '/>' |
  sed -n 's/.*name="\([^":]*\)".*/\1/p' | sort -u > "$T/aapt-fixups/bare.txt"
{ grep -v '^<declare-styleable' "$T/aapt-fixups/all.txt"; grep '^<declare-styleable' "$T/aapt-fixups/all.txt" | grep -o '<attr [^>]*format=[^>]*>'
  grep '^<declare-styleable' "$T/aapt-fixups/all.txt" | grep -o '<attr [^>/]*>'; } | grep -o '<attr [^>]*>' |
  sed -n 's/.*name="\([^":]*\)".*/\1/p' | sort -u > "$T/aapt-fixups/declared.txt"
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  comm -23 "$T/aapt-fixups/bare.txt" "$T/aapt-fixups/declared.txt" | sed 's|.*|<attr name="&"/>|'
  echo '</resources>'; } > "$T/aapt-fixups/res/values/fixup_attrs.xml"

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
ASSETS=""; [ -d "$B/src/main/assets" ] && ASSETS="-A $B/src/main/assets"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" $RES_ARGS \
  -S "$T/aapt-fixups/res" $ASSETS -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_"

R="$T/generated-sources/r/com/evnemex/mcss/R.java"
java "$B/build-tools/ResTypeIds.java" "$T/resources.ap_" "$R" attr=4
lstar=$(sed -n 's/.*int ColorStateListItem_lStar=\([^;]*\);.*/\1/p' "$R" | head -1)
[ -n "$lstar" ] && sed -i "s/\(public static final int ColorStateListItem_lStar=\)/public static final int ColorStateListItem_android_lStar=$lstar;\n        \1/" "$R"
sed -i 's/public static final class \([a-z]*\) {/public static class \1 {/' "$R"
classes=$(grep -o 'public static class [a-z]* {' "$R" | sed 's/public static class \([a-z]*\) {/\1/')
# androidx.cardview.R is the first commit's own file with fixed ids: no second one is made
for p in $(echo $PKGS | tr ' ' '\n' | sort -u | grep -v '^com.evnemex.mcss$' | grep -v '^androidx.cardview$'); do
  dir="$T/generated-sources/r/$(echo "$p" | tr . /)"; mkdir -p "$dir"
  { echo "package $p;"; echo "public final class R {"
    for c in $classes; do echo "  public static final class $c extends com.evnemex.mcss.R.$c {}"; done
    echo "}"; } > "$dir/R.java"
done

mkdir -p "$T/generated-test-resources/robolectric/com/android/tools"
cat > "$T/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.evnemex.mcss
EOP
