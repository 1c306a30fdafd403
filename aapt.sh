#!/bin/sh
# Run by Maven (generate-sources) after dependency:copy-dependencies copied every AAR to target/aar/.
# 1) unzips each AAR to target/aar/<name>/ and puts its classes.jar content into target/classes (so it is on
#    the compile, test and exec class paths)
# 2) links app + library resources with Debian's aapt, generating R.java for the manifest package, for the
#    app's other R packages and for every library package, plus target/app.ap_
# 3) maps arouter's support-library names to androidx
# 4) copies R as R2 (same ids) for the packages whose ButterKnife bindings import R2
# 5) writes the test_config.properties through which Robolectric finds the manifest and the resource apk
set -eu
APP_PACKAGES=com.calvolio.andr.corelib:com.calvolio.andr.user:com.calvolio.andr.course:com.calvolio.andr.server:com.calvolio.andr.quiz:com.calvolio.andr.tribe:com.calvolio.andr.dynamic:com.calvolio.andr.shortvd:com.calvolio.andr.chat:com.calvolio.rongcloud:com.sobot.chat:com.calvolio.shanyan
R2_PACKAGES="corelib user course server quiz tribe dynamic shortvd"
T=$PWD/target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
LIBRES=""
PKGS=$APP_PACKAGES
for a in "$T"/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$a")
  if [ -f "$d/classes.jar" ]; then (cd "$T/classes" && jar xf "$d/classes.jar"); fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$T/classes" && jar xf "$j"); done
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  case $pkg in android.support.*) continue;; esac   # old support lib (for arouter): classes only, its res duplicate androidx.core's
  if [ -d "$d/res" ]; then
    # aapt2-era syntax that aapt(1) rejects: <id name=..>, android: attrs re-declared with a format
    # inside styleables, and forward references to ids (@id/x before @+id/x) in layouts
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    LIBRES="$LIBRES -S $d/res"
  fi
  if [ -s "$d/R.txt" ]; then PKGS="$PKGS:$pkg"; fi
done
(cd "$T/classes" && jar xf "$T"/apt/arouter-compiler-*.jar)
rm -rf "$T/classes/META-INF"
# arouter 1.5.2 still names the support library: map it to androidx (tools/Jetify.java)
java --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED \
  --add-exports java.base/jdk.internal.org.objectweb.asm.commons=ALL-UNNAMED tools/Jetify.java "$T/classes/com/alibaba/android/arouter"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res $LIBRES \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/app.ap_" --extra-packages "$PKGS"
for m in $R2_PACKAGES; do
  r=$T/generated-sources/r/com/calvolio/andr/$m
  sed -e 's/public final class R {/public final class R2 {/' "$r/R.java" > "$r/R2.java"
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
EOP
