#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars and compiles the app's resources with theirs into R classes and a resource apk
# (see ../shared/BUILD.md), puts every AAR's classes on the classpath and tells Robolectric where
# the resources are. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
aars=$target/aars
classes=$target/classes
mkdir -p "$classes/com/android/tools" "$target/generated-sources/r" "$target/assets"

res_args=() packages=()
for file in "$aars"/*.aar; do
  aar=${file%.aar}/
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  [ -d "$aar"assets ] && cp -r "$aar"assets/. "$target/assets/"
  package=$(grep -o 'package="[^"]*"' "$aar"AndroidManifest.xml | head -1 | cut -d'"' -f2)
  [ -n "$package" ] && packages+=("$package")
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
    # aapt v1 rejects three forms that newer AARs hold: rewrite them in the unpacked copies.
    find "$aar"res -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/(<attr[^>]*) format="[^"]*"([^>]*name="android:)/\1\2/g' \
      -e 's/(<attr[^>]*name="android:[^"]*")[^>]* format="[^"]*"/\1/g' {} +
    find "$aar"res -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res_args+=(-S "$aar"res)
  fi
done

extra=$(IFS=:; echo "${packages[*]}"):com.applovin.sdk
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A "$target/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.vallelin.app
EOF
