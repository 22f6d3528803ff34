#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes go on the class path, their res/ to aapt)
# and makes R.java and the resource APK with Debian's aapt.
# Usage: android-resources.sh AAR_DIR GENERATED_DIR CLASSES_DIR TEST_CLASSES_DIR RESOURCE_APK
set -euo pipefail
aars=$1 gen=$2 classes=$3 testclasses=$4 apk=$5
unpacked="$aars/unpacked"
mkdir -p "$unpacked" "$gen" "$classes" "$testclasses"
res_args=() packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$unpacked/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # Robolectric's androidx.test AARs belong to the tests alone
    case "$name" in
      androidx.test*) target=$testclasses ;;
      *) target=$classes ;;
    esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target" -x 'META-INF/*'
  fi
  case "$name" in androidx.test*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$apk" --extra-packages "$extra"
