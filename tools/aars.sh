#!/usr/bin/env bash
# Run by Maven at generate-sources: puts the classes of every AAR Maven resolved on the class path
# (main ones in target/classes, test-only ones in target/test-classes), then has aapt build the R classes
# and the resource APK Robolectric loads from the app's res and the AARs' res.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$target/.." && pwd)
aars=$(tr ':' '\n' < "$target/aars.txt" | sort)
test_aars=$(tr ':' '\n' < "$target/test-aars.txt" | sort | comm -23 - <(echo "$aars"))

# Start from scratch when the list changed, so no old version's classes or res stay beside the new one.
if ! printf '%s\n%s\n' "$aars" "$test_aars" | cmp -s - "$target/aars.done"; then
    rm -rf "$target/aar" "$target/classes" "$target/test-classes"
    unpack() { # aar, classes folder
        local dir="$target/aar/$(basename "$1" .aar)"
        mkdir -p "$dir" "$2"
        unzip -q -o "$1" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # unzip answers 11 when a jar has no META-INF to leave out
            [ -f "$jar" ] && { unzip -qq -o "$jar" -x 'META-INF/*' -d "$2" || [ $? = 11 ]; }
        done
        # the support library lends Glide 3 its classes only; its res would clash with androidx's
        case "$1" in */com/android/support/*) rm -rf "$dir/res" ;; esac
        return 0
    }
    for aar in $aars; do unpack "$aar" "$target/classes"; done
    for aar in $test_aars; do unpack "$aar" "$target/test-classes"; done
    printf '%s\n%s\n' "$aars" "$test_aars" > "$target/aars.done"
fi

args=()
packages=com.android.baseline
for aar in $aars; do
    dir="$target/aar/$(basename "$aar" .aar)"
    [ -d "$dir/res" ] || continue
    args+=(-S "$dir/res")
    packages="$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
r="$target/generated-sources/r/com/rd/buildeducationteacher/R.java"
old=$(md5sum < "$r" 2>/dev/null || true)
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 29 \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" -S "$base/src/main/res" "${args[@]}" \
    --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/app.apk"
# the app's R is handed to javac by name, so Maven can't see it change: have it compile everything again
[ "$old" = "$(md5sum < "$r")" ] || rm -rf "$target/maven-status/maven-compiler-plugin/compile"
