// Stand-in for the Album 1.0.x picker: asks the system picker (ACTION_GET_CONTENT, images) and reads back file paths.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Album {
    /** Request: how many images may be picked. */
    public static final String EXTRA_LIMIT = "album.limit";
    /** Result: the picked files' paths (a picker may answer this way instead of with Uris). */
    public static final String EXTRA_RESULT = "album.result";

    public static void startAlbum(Activity activity, int requestCode, int limitCount, int toolbarColor, int statusBarColor, boolean hasCamera) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limitCount > 1);
        intent.putExtra(EXTRA_LIMIT, limitCount);
        activity.startActivityForResult(intent, requestCode);
    }

    public static List<String> parseResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        ArrayList<String> list = data.getStringArrayListExtra(EXTRA_RESULT);
        if (list != null) {
            paths.addAll(list);
            return paths;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addPath(paths, clip.getItemAt(i).getUri());
            }
        } else {
            addPath(paths, data.getData());
        }
        return paths;
    }

    private static void addPath(List<String> paths, Uri uri) {
        if (uri != null && uri.getPath() != null) {
            paths.add(uri.getPath());
        }
    }
}
