# Unpacks the support library's AARs onto the class paths and makes R and the compiled resources with aapt.
set -e; cd "$1"; t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/test-classes/com/android/tools
for a in $t/aar/*/*.aar; do
  d=$t/aar-x/$(basename $(dirname $a))/$(basename $a .aar); mkdir -p $d; unzip -qo $a -d $d
  [[ $a == */test/* ]] && out=$t/test-classes || out=$t/classes
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -x 'META-INF/*' -d $out
  [ -d $d/res ] && res+=(-S $d/res)
  [ -s $d/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages $(IFS=:; echo "${pkgs[*]}") -J $t/generated-sources/r -F $t/resources.ap_
echo "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
