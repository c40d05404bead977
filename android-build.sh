#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project folder,
# after maven-dependency-plugin copied the AARs to target/aar/main and target/aar/test.
set -eu
X=target/aar/x
rm -rf $X
mkdir -p target/classes target/test-classes target/generated-sources/r
RES="" PKGS=""
for aar in target/aar/main/*.aar target/aar/test/*.aar; do
  [ -e "$aar" ] || continue
  x=$X/$(basename "$aar" .aar)
  mkdir -p "$x"
  unzip -q "$aar" -d "$x"
  # An AAR's classes go where javac and surefire look anyway.
  case $aar in
    */main/*) unzip -q -o "$x/classes.jar" -d target/classes ;;
    *)        unzip -q -o "$x/classes.jar" -d target/test-classes ;;
  esac
  # A main AAR with resources: its res/ joins aapt's input and it gets an R class of its package.
  case $aar in */main/*)
    if [ -n "$(ls -A "$x/res" 2>/dev/null)" ]; then
      RES="$RES -S $x/res"
      PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)"
    fi
  esac
done
# R.java for the app and for each library package, and the resource apk Robolectric loads.
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $RES \
  ${PKGS:+--extra-packages ${PKGS#:}} \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r \
  -F target/resources.apk
