#!/usr/bin/env bash
# Resources for the build, with Debian's aapt2 (its aapt 1 insists that attr be the first type, and
# com/githang/clipimage/R.java pins attr ids at 0x7f03..., which public.xml keeps).
# Compiles the libraries' res/ once, the app's res/ each time, links them over one another
# (libraries below their dependents, the app on top) into R classes and target/resources.ap_.
set -euo pipefail
target=$1; aar=$target/aar; out=$target/aapt; mkdir -p "$out" "$target/generated-sources/r"
# dependencies first, dependents after: a later overlay wins
libs="com.android.support.support-compat com.android.support.support-media-compat
 com.android.support.coordinatorlayout com.android.support.transition com.android.support.recyclerview-v7
 com.android.support.cardview-v7 com.android.support.appcompat-v7 com.android.support.design
 me.zhanghai.android.materialprogressbar.library com.afollestad.material-dialogs.core de.hdodenhof.circleimageview"
args=()
for lib in $libs; do
    [ -f "$out/$lib.zip" ] || aapt2 compile --dir "$aar/$lib/res" -o "$out/$lib.zip"
    if [ ${#args[@]} -eq 0 ]; then args+=("$out/$lib.zip"); else args+=(-R "$out/$lib.zip"); fi
done
rm -f "$out/app.zip"
aapt2 compile --dir src/main/res -o "$out/app.zip"
aapt2 link -o "$target/resources.ap_" -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay --java "$target/generated-sources/r" \
    --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.v7.cardview:android.support.coordinatorlayout:android.support.compat:android.support.mediacompat:android.support.transition:de.hdodenhof.circleimageview:com.afollestad.materialdialogs:me.zhanghai.android.materialprogressbar \
    "${args[@]}" -R "$out/app.zip"
