#!/usr/bin/env bash
# Run by the build (generate-sources). Unpacks the AARs that Maven copied into target/aars-*,
# puts their classes on the class paths, and links the app's and the libraries' resources with
# Debian's aapt2 into the resource package that Robolectric loads. src/main/java's R.java stays
# the app's R: the ids it holds are handed to aapt2 as stable ids.
set -euo pipefail
T=target
rm -rf $T/aar $T/res $T/generated-sources/r
mkdir -p $T/aar $T/res $T/generated-sources/r $T/classes $T/test-classes/com/android/tools

libs=()
packages=()
for aar in $T/aars-main/*.aar $T/aars-test/*.aar; do
    name=$(basename "$aar" .aar)
    out=$T/classes
    if [[ $aar == $T/aars-test/* ]]; then
        [ -f $T/aars-main/$name.aar ] && continue
        out=$T/test-classes
    fi
    unzip -qo "$aar" -d $T/aar/$name
    for jar in $T/aar/$name/classes.jar $T/aar/$name/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*'
    done
    if [ $out = $T/classes ] && [ -d $T/aar/$name/res ]; then
        aapt2 compile -o $T/res/$name.zip --dir $T/aar/$name/res
        libs+=(-R $T/res/$name.zip)
        packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$name/AndroidManifest.xml))
    fi
done

# R.java's fields as "pt.privotor.comboios:type/name = 0x7f..." lines.
awk '/static final class/ { type = $5 }
     /public static int/ { split($4, f, "[=;]"); printf "pt.privotor.comboios:%s/%s = 0x%x\n", type, f[1], f[2] }' \
    src/main/java/pt/privotor/comboios/R.java > $T/res/stable-ids.txt

aapt2 compile -o $T/res/app.zip --dir src/main/res
aapt2 link -o $T/res/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --min-sdk-version 21 --target-sdk-version 34 \
    --auto-add-overlay "${libs[@]}" -R $T/res/app.zip --stable-ids $T/res/stable-ids.txt \
    --java $T/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" --non-final-ids
rm -rf $T/generated-sources/r/pt

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/res/resources.ap_
android_custom_package=pt.privotor.comboios
EOF
