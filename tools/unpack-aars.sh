#!/bin/sh
# Run by exec-maven-plugin (generate-sources) from the project folder, after
# maven-dependency-plugin copied the AARs into target/aar and target/aar-test.
# Unpacks the AARs' classes into target/classes (test AARs: target/test-classes),
# fixes the AAR resources for aapt v1 and builds R.java + target/resources.ap_.
set -e
X=target/aar-x
rm -rf $X target/generated-sources/r
mkdir -p $X/ids/res/values target/classes target/test-classes target/generated-sources/r

RES=""
for aar in target/aar/*.aar target/aar-test/*.aar; do
  d=$X/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  case $aar in target/aar-test/*) out=target/test-classes ;; *) out=target/classes ;; esac
  # whole jars, so META-INF/*.kotlin_module comes along
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"|<attr name="\1"|g' \
      -e 's|<attr name="\(android:[^"]*\)" format="[^"]*"|<attr name="\1"|g' {} +
    RES="$RES -S $d/res"
  fi
done

# Every id of the libraries' R.txt, so that forward references to ids resolve.
{ echo '<resources>'
  cat $X/*/R.txt 2>/dev/null | awk '$2 == "id" { print "  <item type=\"id\" name=\"" $3 "\"/>" }' | sort -u
  echo '</resources>'; } > $X/ids/res/values/ids.xml

PKGS=com.dravivio.module.base:com.jalvatra.rv_lib:com.galbedex.common.webview:com.galbedex.module.sms
PKGS=$PKGS:androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment
PKGS=$PKGS:androidx.recyclerview:androidx.constraintlayout.widget:androidx.coordinatorlayout
PKGS=$PKGS:androidx.cardview:androidx.transition:androidx.viewpager2:com.google.android.material
PKGS=$PKGS:androidx.databinding.library:androidx.databinding.library.baseAdapters
PKGS=$PKGS:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate
PKGS=$PKGS:androidx.startup:in.srain.cube.views.ptr

aapt package -f -m --auto-add-overlay --extra-packages $PKGS \
  -M src/main/AndroidManifest.xml -S src/main/res $RES -S $X/ids/res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
