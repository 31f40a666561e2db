#!/bin/sh
# Run by Maven before compiling: puts the classes of the AARs on the class paths (the support
# library's for the app, Robolectric's test-only ones for the tests) and makes R and the
# resources apk with Debian's aapt from src/main/res and the AARs' resources.
set -e
cd target
res= packages=
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes
    [ ! -d "$dir/res" ] || res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
for aar in aar-test/*.aar; do
    [ -e "aar/${aar#aar-test/}" ] || { unzip -p "$aar" classes.jar > aar-test/classes.jar;
        unzip -qo aar-test/classes.jar -d test-classes; }
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages "${packages#:}" -F resources.ap_
