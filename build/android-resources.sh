#!/usr/bin/env bash
# Run by the pom before compiling. Maven puts no AAR on a class path, so this unpacks the AARs
# that maven-dependency-plugin copied, puts their classes into target/classes (the test AARs'
# into target/test-classes), and links the app's resources with those of the AARs through
# aapt: R classes for the app and each library, and the resource apk that Robolectric loads.
set -euo pipefail
target=$1
framework=$2
# The first commit holds these two library R classes in src/main/java.
own_r="androidx.lifecycle.runtime androidx.lifecycle.viewmodel.savedstate"
res_dirs=()
packages=()
for scope in main test; do
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    mkdir -p "$classes"
    for aar in "$target/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
        if [ "$scope" = main ] && [ -d "$dir/res" ]; then
            # aapt 1 knows no short form <id name="..."/>.
            { grep -rl '<id ' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
            res_dirs+=(-S "$dir/res")
            package=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            case " $own_r " in *" $package "*) ;; *) packages+=("$package") ;; esac
        fi
    done
done
mkdir -p "$target/generated-sources/aapt"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_dirs[@]}" -A src/main/assets -J "$target/generated-sources/aapt" \
    --extra-packages "$extra" -F "$target/resources.ap_"
