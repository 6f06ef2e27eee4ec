// Stand-in for the Album 1.0.x picker: file Uris.
package com.yanzhenjie.album.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class AlbumUtils {
    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}
