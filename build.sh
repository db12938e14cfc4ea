#!/usr/bin/env bash
# Builds the app and runs its tests: takes the classes.jar out of the AARs that Maven cannot put
# on a class path, compiles the resources with aapt, then runs Maven (default goal: test).
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target/aar
for artifact in com.android.support:support-compat:28.0.0 androidx.test:monitor:1.8.0; do
    name=$(echo "$artifact" | cut -d: -f2)
    if [ ! -s "target/aar/$name.jar" ]; then
        mvn -q -B dependency:copy -Dartifact="$artifact:aar" -DoutputDirectory=target/aar
        unzip -p target/aar/"$name"-*.aar classes.jar > "target/aar/$name.jar"
    fi
done
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
mvn -B "${@:-test}"
