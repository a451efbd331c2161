#!/usr/bin/env bash
# Android steps Maven has no plugin for; exec-maven-plugin runs it in generate-sources, after
# maven-dependency-plugin copied every resolved AAR to target/aar/{main,test}.
#  1. target/src-included: symlinks to src/main/java minus $BUILD_EXCLUDES + build/excludes.txt
#  2. AARs: classes.jar (+ libs/*.jar) unzipped into target/classes (test AARs: target/test-classes)
#  3. aapt: app R.java (public.xml pins kept) + target/android/resources.ap_; AAR R.java from R.txt
#  4. target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-build.sh: needs: apt-get install -y aapt android-framework-res" >&2; exit 1
fi

# ---- 1. included sources (globs: '*' also matches '/'; build/excludes.txt: one a line, # comments)
rm -rf "$T/src-included"; mkdir -p "$T/src-included"
IFS=',' read -r -a EXCL <<< "${BUILD_EXCLUDES:-}"
if [ -f build/excludes.txt ]; then
  while IFS= read -r line; do
    line="${line%%#*}"; line="${line//[[:space:]]/}"
    if [ -n "$line" ]; then EXCL+=("$line"); fi
  done < build/excludes.txt
fi
n_in=0; n_out=0
while IFS= read -r f; do
  skip=0
  for p in "${EXCL[@]}"; do
    p="${p//[[:space:]]/}"
    if [ -n "$p" ] && [[ "$f" == $p ]]; then skip=1; break; fi   # $p unquoted: a glob
  done
  if [ $skip = 1 ]; then n_out=$((n_out+1)); continue; fi
  mkdir -p "$T/src-included/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$T/src-included/$f"
  n_in=$((n_in+1))
done < <(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort)
echo "android-build: sources included $n_in, excluded $n_out"

# ---- 2. AARs. Their res/ is written for aapt2 and a recent SDK; Debian's aapt is aapt1 and links
# against API 29. aapt1_compat rewrites, once per AAR: drops res dirs qualified -v30+ (material's
# values-v31/color-v31: @android:color/system_*); <id name/> -> <item type="id">; <dimen>N%</dimen> ->
# <item type="dimen">; no format= on android: attrs; expands aapt2 <macro>s; declares every @+id up
# front; an android:X newer than API 29 (lStar) -> local attr android_X in styleables (same
# R.styleable field name, so the AAR's code links) and dropped where it is set.
RES_ARGS=()
LIB_R=()   # "package path/to/R.txt" of every AAR whose code may read its R class
FW_ATTRS="$T/android/framework-public-attrs.txt"
mkdir -p "$T/android"
: > "$T/android/compat-attrs.txt"
if [ ! -s "$FW_ATTRS" ] || [ "$FRAMEWORK_RES" -nt "$FW_ATTRS" ]; then
  "$AAPT" dump resources "$FRAMEWORK_RES" |
    sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\): flags=0x40000000.*/\1/p' | sort -u > "$FW_ATTRS"
fi
aapt1_compat() {
  local res=$1 dir q x
  for dir in "$res"/*; do
    for q in $(basename "$dir" | tr '-' ' '); do
      if [[ $q =~ ^v([0-9]+)$ ]] && [ "${BASH_REMATCH[1]}" -ge 30 ]; then rm -rf "$dir"; break; fi
    done
  done
  find "$res" -path '*/values*' -name '*.xml' -print0 |
    xargs -0 -r sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g'
  local macros
  macros=$(grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "$res" --include=*.xml |
           sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s~@macro/\1([^A-Za-z0-9_]|$)~\2\\1~g#') || true
  if [ -n "$macros" ]; then
    printf '%s\n' "$macros" > "$res/../macros.sed"
    grep -rlE '@macro/|<macro ' "$res" --include=*.xml | xargs -r sed -i -E -f "$res/../macros.sed" -e '/<macro name=/d'
  fi
  mkdir -p "$res/values"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$res" --include=*.xml || true; } | sed 's#@+id/##' | sort -u |
      sed 's#.*#  <item type="id" name="&"/>#'
    echo '</resources>'; } > "$res/values/aapt1_ids.xml"
  for x in $(grep -rhoE '[[:space:]"]android:[a-z][A-Za-z0-9_]*' "$res" | sed 's/^.android://' | sort -u | comm -23 - "$FW_ATTRS"); do
    [ "$x" = "" ] && continue
    echo "$x" >> "$res/../compat-attrs.txt"
    grep -rlE "android:$x\b" "$res" | xargs -r sed -i -E \
      -e "s#<attr name=\"android:$x\"[[:space:]]*/>#<attr name=\"android_$x\"/>#g" \
      -e "s#[[:space:]]android:$x=\"[^\"]*\"##g" \
      -e "s#<item name=\"android:$x\">[^<]*</item>##g"
  done
}
explode() { # $1 = main|test   $2 = where the classes go
  local aar n d
  mkdir -p "$2"
  for aar in "$T/aar/$1"/*.aar; do
    [ -e "$aar" ] || continue
    n=$(basename "$aar" .aar)
    d="$T/aar-exploded/$n"
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$aar" -d "$d"
      [ -d "$d/res" ] && aapt1_compat "$d/res"
      touch "$d/.done"
    fi
    if [ ! -f "$2/META-INF/aar/$n" ] || [ "$aar" -nt "$2/META-INF/aar/$n" ]; then
      [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2"
      for j in "$d"/libs/*.jar; do
        [ -e "$j" ] && unzip -q -o "$j" -d "$2"
      done
      mkdir -p "$2/META-INF/aar"; touch "$2/META-INF/aar/$n"
    fi
    if [ "$1" = main ] && [ -f "$d/compat-attrs.txt" ]; then cat "$d/compat-attrs.txt" >> "$T/android/compat-attrs.txt"; fi
    if [ "$1" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      RES_ARGS+=(-S "$d/res")
    fi
    if [ "$1" = main ] && [ -s "$d/R.txt" ]; then
      LIB_R+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1) $d/R.txt")
    fi
  done
}
explode main "$T/classes"
explode test "$T/test-classes"
# Glide 3's with(..) overloads name the support library's Fragment classes (provided): javac needs them for main too
for d in "$T"/aar-exploded/support-*; do
  [ -f "$d/classes.jar" ] && [ ! -f "$T/classes/META-INF/aar/$(basename "$d")" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" && touch "$T/classes/META-INF/aar/$(basename "$d")"
done
echo "android-build: $(ls "$T"/aar/main/*.aar 2>/dev/null | wc -l) main AARs, $(ls "$T"/aar/test/*.aar 2>/dev/null | wc -l) test AARs, $(( ${#RES_ARGS[@]} / 2 )) with resources, ${#LIB_R[@]} with R.txt"

# ---- 3. aapt ---------------------------------------------------------------------------
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf "$T/generated-sources/aapt"
mkdir -p "$T/generated-sources/aapt"
if [ -s "$T/android/compat-attrs.txt" ]; then
  mkdir -p "$T/android/compat-res/values"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    sort -u "$T/android/compat-attrs.txt" | sed 's#.*#  <attr name="android_&" format="reference|string|color|dimension|boolean|integer|float|fraction"/>#'
    echo '</resources>'; } > "$T/android/compat-res/values/compat_attrs.xml"
  RES_ARGS+=(-S "$T/android/compat-res")
fi
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors --no-crunch \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/aapt" \
  --output-text-symbols "$T/android" \
  -F "$T/android/resources.ap_"

# AAR R classes as the Android Gradle plugin makes them: each AAR's R.txt symbols with the values
# of the app's R.txt (a symbol aapt dropped, e.g. from a -v31 dir, gets 0).
gen_lib_r() { # $1 = package   $2... = R.txt files of the AARs with that package
  local pkg=$1; shift
  local out="$T/generated-sources/aapt/${pkg//.//}/R.java"
  [ "$pkg" = "$APP_PKG" ] && return 0
  mkdir -p "$(dirname "$out")"
  sort -u "$@" | awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    { c = $2; k = $2 " " $3
      v = (k in val) ? val[k] : ($1 == "int[]" ? "{ }" : "0")
      if (!(c in seen)) { seen[c] = 1; order[++n] = c }
      body[c] = body[c] "    public static final " ($1 == "int[]" ? "int[]" : "int") " " $3 " = " v ";\n" }
    END { print "/* generated by build/android-build.sh from the AAR R.txt and the app R.txt */"
          print "package " pkg ";\n\npublic final class R {\n  private R() {}"
          for (i = 1; i <= n; i++) { print "  public static final class " order[i] " {"; printf "%s", body[order[i]]; print "  }" }
          print "}" }' "$T/android/R.txt" - > "$out"
}
n_lib=0
for pkg in $(printf '%s\n' "${LIB_R[@]}" | cut -d' ' -f1 | sort -u); do
  # shellcheck disable=SC2046
  gen_lib_r "$pkg" $(printf '%s\n' "${LIB_R[@]}" | awk -v p="$pkg" '$1 == p { print $2 }')
  n_lib=$((n_lib+1))
done
echo "android-build: aapt wrote $T/android/resources.ap_ and R.java for $APP_PKG; R.java for $n_lib AAR packages"

# ---- 4. Robolectric --------------------------------------------------------------------
mkdir -p "$T/test-classes/com/android/tools"
{
  echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$PWD/$T/android/resources.ap_"
  [ -d src/main/assets ] && echo "android_merged_assets=$PWD/src/main/assets"
  echo "android_custom_package=$APP_PKG"
} > "$T/test-classes/com/android/tools/test_config.properties"
