#!/usr/bin/env bash
# Does here what the Android Gradle plugin would: unpacks the AARs that Maven copied to target/libs into
# target/classes, makes R and the resources apk with Debian's aapt v1, writes the classes the plugin would
# generate (each library's R and BR, DataBinderMapperImpl) and tells Robolectric where the app is.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/res $t/gen
mkdir -p $t/aar $t/res $t/gen $t/classes $t/test-classes/com/android/tools

# aapt v1 reads no newer resource syntax: rewrite the copies.
duzelt() {
    local m=$t/makro.sed
    grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "$1" | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1([<"])|\2\\1|g#' > $m || true
    echo '/<macro /d' >> $m
    find "$1" -name '*.xml' -print0 | xargs -0 sed -i -E -f $m \
        -e 's/ android:lStar="[^"]*"//g' \
        -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' \
        -e 's#"@id/#"@+id/#g'
}

cp -r src/main/res $t/res/app
duzelt $t/res/app
kaynaklar=(-S $t/res/app)
paketler=()
for a in $t/libs/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
    if [ -d "$d/res" ]; then duzelt "$d/res"; kaynaklar+=(-S "$d/res"); fi
    paketler+=("$(sed -nE 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml")")
done
for j in $t/libs/*.jar; do unzip -qo "$j" -d $t/classes; done
for a in $t/test-aars/*.aar; do unzip -qo "$a" classes.jar -d $t/aar/test && unzip -qo $t/aar/test/classes.jar -d $t/test-classes; done

aapt package -f -m --auto-add-overlay --max-res-version 29 -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${kaynaklar[@]}" -J $t/gen -F $t/falcikiz.apk

# Each library reads its resources from an R of its own package: one whose classes extend the app's.
r=$t/gen/com/pribevel/falcikiz/R.java
sed -i 's/public static final class/public static class/' $r
siniflar=$(sed -nE 's/^ *public static class ([a-z_]+) \{/\1/p' $r)
for p in "${paketler[@]}"; do
    mkdir -p $t/gen/${p//.//}
    { echo "package $p; public final class R {"
      for s in $siniflar; do echo "public static final class $s extends com.pribevel.falcikiz.R.$s {}"; done
      echo "}"; } > $t/gen/${p//.//}/R.java
done

# Data binding of TedImagePicker's screens: the BR fields its classes read.
mkdir -p $t/gen/gun0912/tedimagepicker
{ echo "package gun0912.tedimagepicker; public class BR { public static final int _all = 0;"; i=1
  for f in album background buttonBackground buttonDrawableOnly buttonGravity buttonText buttonTextColor duration \
      imageCountFormat isAlbumOpened isOpened isSelected items media mediaCountText selectType selectedAlbum \
      selectedNumber showButton showZoom text textColor uri; do echo "public static final int $f = $((i++));"; done
  echo "}"; } > $t/gen/gun0912/tedimagepicker/BR.java
mkdir -p $t/gen/androidx/databinding
cat > $t/gen/androidx/databinding/DataBinderMapperImpl.java <<'J'
package androidx.databinding;
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() { addMapper(new gun0912.tedimagepicker.DataBinderMapperImpl()); }
}
J

cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/falcikiz.apk
P
