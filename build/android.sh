#!/usr/bin/env bash
# Android steps of the Maven build: unpack AARs onto the class paths, link resources with aapt2
# so that they carry the ids of the committed R.java files (see ../shared/BUILD.md).
set -euo pipefail
cd "$(dirname "$0")/.."
T="$2"

extract() { # extract ZIP FILE... into DIR ($1=zip, $2=dir)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

unpack() { # AARs of target/aar/$1 into $2
  for aar in "$T/aar/$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"
    [ -d "$d" ] || extract "$(realpath "$aar")" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && extract "$(realpath "$j")" "$2"
    done
  done
  return 0
}

link() {
  A="$T/aapt"; rm -rf "$A"; mkdir -p "$A/compiled" "$A/gen"
  local inputs=() pkgs=() n=0
  for d in "$T"/aar/main/*/; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      n=$((n+1)); aapt2 compile --dir "$d/res" -o "$A/compiled/lib$n.zip"; inputs+=(-R "$A/compiled/lib$n.zip")
    fi
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  done
  aapt2 compile --dir src/main/res -o "$A/compiled/app.zip"; inputs+=(-R "$A/compiled/app.zip")
  local common=(-I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml
    --package-id 0x65 --allow-reserved-package-id --auto-add-overlay "${inputs[@]}")
  aapt2 link "${common[@]}" --emit-ids "$A/pass1-ids.txt" -o "$A/pass1.apk"
  # committed ids: "type/name 0xid" from both R.java files, styleable left out
  awk '/public static final class /{t=$5} t!="styleable" && /static final int [A-Za-z0-9_]+=0x/ {
         sub(/.*static final int /,""); sub(/;.*/,""); split($0,a,"="); print t "/" a[1], a[2] }' \
    src/main/java/com/jd/lib/live/R.java src/main/java/com/jd/lib/mylive/R.java | sort -u > "$A/committed.txt"
  # real names from pass 1 (R.java writes Theme.Foo as Theme_Foo)
  awk 'NR==FNR {c[$1]=$2; next} { split($1,a,":"); r=a[2]; k=r; gsub(/\./,"_",k);
         if (k in c) print $1 " = " c[k] }' "$A/committed.txt" "$A/pass1-ids.txt" > "$A/stable-ids.txt"
  local extra; extra=$(IFS=:; echo "${pkgs[*]:1}:com.weltetia.common")
  aapt2 link "${common[@]}" --stable-ids "$A/stable-ids.txt" --emit-ids "$A/final-ids.txt" \
    -o "$A/resources.apk" --java "$A/gen" --custom-package "${pkgs[0]}" --extra-packages "$extra"
  rm -rf "$A/gen/com/jd/lib"
  local bad; bad=$(sort "$A/stable-ids.txt" | comm -23 - <(sort "$A/final-ids.txt"))
  [ -z "$bad" ] || { echo "resources without their committed ids:"; echo "$bad"; exit 1; }
}

case "$1" in
  unpack) unpack main "$T/classes"; unpack test "$T/test-classes" ;;
  link) link ;;
esac
