#!/bin/sh
# Unpacks the aar dependencies (classes into target/classes, test ones into target/test-classes),
# makes R and the resource apk with aapt, and writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar-x"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=""
pkgs=""
for a in "$T"/aar/*.aar; do
    d="$T/aar-x/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    case "$(basename "$a")" in
        androidx.*) out="$T/test-classes" ;;
        *) out="$T/classes" ;;
    esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    [ "$out" = "$T/classes" ] || continue
    [ -d "$d/res" ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res $res -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "${pkgs#:}" -F "$T/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
    "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" com.dataoke.shoppingguide.app1150767 \
    > "$T/test-classes/com/android/tools/test_config.properties"
