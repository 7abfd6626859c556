#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied into target/aars and
# target/test-aars, links the app's resources with theirs through Debian's aapt (making R), and
# writes the config that tells Robolectric where the manifest and the linked resources are.
set -euo pipefail
base=$1
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aar" "$target/test-aar-classes" "$target/generated-sources/r"

# unpack AAR $1 into folder $2 and its jars into class folder $3, once
unpack() {
    if [ ! -f "$2/.done" ]; then
        mkdir -p "$2"
        unzip -qo "$1" -d "$2"
        for jar in "$2"/classes.jar "$2"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$3" -x 'META-INF/*'
        done
        touch "$2/.done"
    fi
}

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    unpack "$aar" "$target/aar/$name" "$target/classes"
    [ -d "$target/aar/$name/res" ] && res_args+=(-S "$target/aar/$name/res")
    if [ -s "$target/aar/$name/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar/$name/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$target"/test-aars/*.aar; do
    name=$(basename "$aar" .aar)
    [ -f "$target/aars/$name.aar" ] || unpack "$aar" "$target/aar/test-$name" "$target/test-aar-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$target/r-new"
mkdir -p "$target/r-new"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res_args[@]}" --extra-packages "$extra" -J "$target/r-new" -F "$target/resources.ap_"
# copy R sources only when they changed, so that javac does not rebuild everything each time
(cd "$target/r-new" && find . -name R.java) | while read -r f; do
    if ! cmp -s "$target/r-new/$f" "$target/generated-sources/r/$f"; then
        mkdir -p "$(dirname "$target/generated-sources/r/$f")"
        cp "$target/r-new/$f" "$target/generated-sources/r/$f"
    fi
done

mkdir -p "$target/test-config/com/android/tools"
cat > "$target/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lanvezo.xjcrectgif
EOF
