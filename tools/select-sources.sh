#!/usr/bin/env bash
# Called by Maven (generate-sources): copies the .java/.kt files of the source roots
# into the compile folder, minus those named in the left-out list.
#   $1  left-out list: one path a line, relative to the project root; '#' starts a comment
#   $2  destination folder (target/selected-src), emptied first
#   $3.. source roots (src/main/java, stubs/java)
set -euo pipefail
list=$1; dest=$2; shift 2
root=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$dest"; mkdir -p "$dest"
declare -A skip=()
if [ -f "$list" ]; then
  while IFS= read -r line; do
    line=${line%%#*}; line=$(echo "$line" | xargs)
    [ -n "$line" ] && skip[$line]=1
  done < "$list"
fi
n=0; left=0
for src in "$@"; do
  [ -d "$src" ] || continue
  src=$(cd "$src" && pwd)
  while IFS= read -r -d '' f; do
    rel=${f#"$root"/}
    if [ -n "${skip[$rel]:-}" ]; then left=$((left+1)); continue; fi
    mkdir -p "$dest/$(dirname "${f#"$src"/}")"
    cp "$f" "$dest/${f#"$src"/}"
    n=$((n+1))
  done < <(find "$src" -type f \( -name '*.java' -o -name '*.kt' \) -print0)
done
echo "[select-sources] $n files to compile, $left left out ($(basename "$list"))"
