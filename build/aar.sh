#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes into target/classes and
# makes R for the app and each AAR with Debian's aapt, against its framework-res.apk.
set -e
cd "$(dirname "$0")/../target"
rm -rf aar generated-sources/r
mkdir -p aar classes generated-sources/r
packages=() res=()
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes; fi
    if [ -d "$d/res" ]; then
        # aapt v1 reads an id only as <item type="id">
        grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
        res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
