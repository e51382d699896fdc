#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each unpacked AAR's classes on the class path
# (target/classes) and makes R and the packed resources with Debian's aapt from the app's res/ and
# every AAR's res/, each AAR's package in --extra-packages.
set -eu
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# packages whose files use R without importing it, and TouchGallery's stand-in
OWN=app.home.section:app.order.adapter:com.telnotix.component.view:com.telnotix.component.view.clipviewpager:com.telnotix.component.view.timecount:com.telnotix.hamster.activity:com.telnotix.hamster.activity.goodsdetail.view:com.telnotix.hamster.adapter:com.telnotix.hamster.coupon:com.telnotix.hamster.coupon.adapter:com.telnotix.hamster.daren:com.telnotix.hamster.fragment.homefragment.fragment:com.telnotix.hamster.module.goodsReturn.activity:com.telnotix.hamster.view:ru.truba.touchgallery
mkdir -p "$T/classes" "$T/generated-sources/r"
for f in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$f" .aar)"
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done
extra=$OWN
res=(-S src/main/res)
for f in "$T"/aar-files/*.aar; do
  aar="$T/aars/$(basename "$f" .aar)/"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    extra="$extra:$pkg"
  fi
done
rm -rf "$T/classes/META-INF"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
