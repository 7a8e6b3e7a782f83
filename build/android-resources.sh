#!/usr/bin/env bash
# Unpacks the aar dependencies (their classes into target/classes, their res/ for aapt; test-only
# ones into target/test-classes), then runs
# Debian's aapt over the app's and the aars' resources to make R and the resource apk that
# Robolectric reads. Called by the pom in generate-sources: android-resources.sh BASEDIR TARGET FRAMEWORK_RES
set -euo pipefail
base=$1; target=$2; framework=$3
aars=$target/aars; unpacked=$target/aar; classes=$target/classes
mkdir -p "$unpacked" "$classes" "$target/generated-sources/r"
res_args=(); packages=(com.valrenix.apprepushlibrary)
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar); dir=$unpacked/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$classes"; fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
# Test-only aars (Robolectric's androidx.test monitor): their classes go on the test classpath.
for aar in "$target"/test-aars/*.aar; do
    [ -f "$aar" ] || continue
    dir=$unpacked/test-$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" "$target/test-classes"; unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$target/test-classes"; fi
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    --extra-packages "$extra" -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.valrenix.wanshanghui
PROPS
