#!/usr/bin/env bash
# Makes R.java for the app, for its own library packages and for every support AAR's package (one aapt
# run, so all of them carry the same final ids), and the binary resource APK that Robolectric loads.
# Usage: aapt.sh AAPT FRAMEWORK_RES AAR_DIR EXTRA_PACKAGES R_DIR RESOURCE_APK
set -euo pipefail
aapt=$1 framework=$2 aar_dir=$3 extra=$4 r_dir=$5 apk=$6
res=(-S src/main/res)
packages=(${extra//:/ })
for d in $(ls -d "$aar_dir"/*/ | sort); do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p "$r_dir"
"$aapt" package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
  -J "$r_dir" -F "$apk"
