#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs and the ViewPagerIndicator apklib that
# maven-dependency-plugin copied to target/aars, runs aapt over the app's and their resources
# and writes the config Robolectric reads the app from.
set -e
cd "$(dirname "$0")"
T=$PWD/target
res=() pkgs=()
# Nothing to do while the resource package is newer than every input.
[ -f $T/photo-editor.ap_ ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aars \
    -newer $T/photo-editor.ap_ | head -1)" ] && exit 0
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for a in $T/aars/*.aar; do
    d=$T/aar/$(basename $a .aar)
    rm -rf $d && unzip -qo $a -d $d
    if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d $T/classes; fi
    if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
        res+=(-S $d/res)
        pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2))
    fi
done
# ViewPagerIndicator: only the two classes the app uses (the rest no longer compiles), and its res.
rm -rf $T/vpi
unzip -qo $T/aars/*.apklib 'res/*' 'src/com/viewpagerindicator/CirclePageIndicator.java' \
    'src/com/viewpagerindicator/PageIndicator.java' -d $T/vpi
res+=(-S $T/vpi/res) pkgs+=(com.viewpagerindicator)

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    $([ -d src/main/assets ] && echo -A src/main/assets) \
    --extra-packages $(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:) \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/photo-editor.ap_
printf '%s\n' "android_resource_apk=$T/photo-editor.ap_" \
    "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" \
    "android_custom_package=garbeza.livmage.photo_editor" > $T/test-classes/com/android/tools/test_config.properties
