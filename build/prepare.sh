#!/bin/bash
# Build step run by Maven (pom.xml, generate-sources): unpacks the aar libraries that Maven can't
# put on the classpath, compiles the resources with Debian's aapt into R classes and
# target/resources.ap_ for Robolectric, and makes the certificate and hosts file with which the
# stand-in more-apps server (stubs/shareapp) answers for shareapp.example on this machine.
set -e
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aars $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES=(-S src/main/res)
ASSETS=()
PACKAGES=com.futuremind.recyclerviewfastscroll

# unpack LIST_FILE CLASSES_DIR: each aar into target/aars/NAME, its classes into CLASSES_DIR.
unpack() {
    for aar in $(tr ':' ' ' < "$1"); do
        dir=$T/aars/$(basename "$aar" .aar)
        if [ -d "$dir" ]; then continue; fi
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$2"; fi
        done
        # aapt v1 reads only the long form of an id item.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -name '*.xml' -path '*/values*' -exec \
                sed -i -E 's|<id name="([^"]*)"[^/]*/>|<item type="id" name="\1"/>|g' {} +
        fi
    done
}
unpack $T/aars.txt $T/classes
unpack $T/test-aars.txt $T/test-classes

for aar in $(tr ':' ' ' < $T/aars.txt); do
    dir=$T/aars/$(basename "$aar" .aar)
    if [ -d "$dir/res" ]; then RES+=(-S "$dir/res"); fi
    if [ -d "$dir/assets" ]; then ASSETS+=(-A "$dir/assets"); fi
    if [ -s "$dir/R.txt" ]; then
        PACKAGES=$PACKAGES:$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done

aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FW \
    "${RES[@]}" "${ASSETS[@]}" --extra-packages "$PACKAGES" -m -J $T/generated-sources/r \
    -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zenteto.sendmessage.wadirectmessage
PROPS

echo "127.0.0.1 shareapp.example localhost" > $T/hosts
if [ ! -f $T/truststore.p12 ]; then
    keytool -genkeypair -alias shareapp -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=shareapp.example -ext SAN=dns:shareapp.example -storetype PKCS12 \
        -keystore $T/stand-in.p12 -storepass changeit -keypass changeit
    keytool -exportcert -alias shareapp -keystore $T/stand-in.p12 -storepass changeit \
        -file $T/stand-in.crt
    keytool -importcert -noprompt -alias shareapp -file $T/stand-in.crt -storetype PKCS12 \
        -keystore $T/truststore.p12 -storepass changeit
fi
