#!/bin/sh
# Called by Maven (generate-sources) as: sh android-build.sh <project.build.directory>
# Expects AARs copied by maven-dependency-plugin to $T/aar/<artifactId>.aar (app) and $T/aar-test/*.aar (Robolectric's).
set -e
T=$1; ANDROID_JAR=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools"
# 1. unpack each AAR to $T/aar/<artifactId>/ and its classes.jar into target/classes (javac, kotlinc, surefire see it)
for a in "$T"/aar/*.aar; do
  d="${a%.aar}"; rm -rf "$d"; unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes"; fi
done
for a in "$T"/aar-test/*.aar; do   # Robolectric's androidx.test AARs: classes for the tests only
  d="${a%.aar}"; rm -rf "$d"; unzip -qo "$a" classes.jar -d "$d"; unzip -qo "$d/classes.jar" -d "$T/test-classes"
done
# 2. aapt v1 rejects <id name="x"/> in values: rewrite to <item type="id" name="x"/>
grep -rl '<id name=' "$T"/aar/*/res/values* 2>/dev/null | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
#    nor android:lStar (API 31; framework-res here is API 29): drop it from androidx.core's styleable, and below
#    let R.styleable.ColorStateListItem_android_lStar name the app-level lStar index that stays beside it
sed -i '/<attr name="android:lStar"\/>/d' "$T"/aar/core/res/values/values.xml
# 3. aapt v1: R.java + binary resource apk (read by Robolectric). --extra-packages would write a full copy of R
#    per AAR package (~1.5 MB each, 65 copies = 95 MB, +10 s of javac); instead each library R nested class
#    just extends the app's (static fields resolve through superclasses, in javac and in the JVM).
RES=""; for d in "$T"/aar/*/res; do [ -d "$d" ] && RES="$RES -S $d"; done
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
GEN="$T/generated-sources/r"; rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
  -I $ANDROID_JAR -J "$GEN" -F "$T/resources.ap_"
AR="$GEN/$(echo "$APP_PKG" | tr . /)/R.java"
sed -i 's/public static final class/public static class/' "$AR"
sed -i 's/^\( *\)public static \(final \)\?int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \3;/' "$AR"
TYPES=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$AR")
for p in $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T"/aar/*/AndroidManifest.xml | sort -u); do
  mkdir -p "$GEN/$(echo "$p" | tr . /)"
  { echo "package $p;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done; echo "}"; } > "$GEN/$(echo "$p" | tr . /)/R.java"
done
# 4. Robolectric "build system API" config (binary resources mode)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
P
