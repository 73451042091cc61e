/*
 * Combines a lazy holder for three text views with static helpers that delete, age-check and write
 * files in the app's private file area, named by plain file names. isCacheStale both checks and
 * removes an expired file, so a caller that finds it stale writes it again with writeCacheFile.
 */
package com.evdavel.adapters.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdavel.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCacheHolder {
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;
    private View rootView;

    public FileCacheHolder(View rootView) {
        this.rootView = rootView;
    }

    public final TextView getFirstText() {
        if (firstText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.cache_first_text);
            firstText = textView;
        }
        return firstText;
    }

    public final TextView getSecondText() {
        if (secondText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.cache_second_text);
            secondText = textView;
        }
        return secondText;
    }

    public final TextView getThirdText() {
        if (thirdText == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.cache_third_text);
            thirdText = textView;
        }
        return thirdText;
    }

    public static void deleteCacheFile(Context context, String filename) {
        File file = context.getFileStreamPath(filename);

        if (file != null) {
            file.delete();
        }
    }

    public static boolean isCacheStale(Context context, String filename, int minutes) {
        boolean stale = true;
        File f = null;

        try {
            f = context.getFileStreamPath(filename);
            // The long literal makes the product a long. For 30 minutes it gives 1,800,000 ms, so
            // a file written at time T stays fresh until T plus 1,800,000.
            long expires = minutes * 60000L;

            // A missing file reports a lastModified of 0, so it counts as stale here and the
            // delete has nothing to remove.
            if (f.lastModified() + expires < System.currentTimeMillis()) {
                f.delete();
            } else {
                stale = false;
            }
        } catch (Exception e) {
            // A file that cannot be checked counts as stale
        }

        return stale;
    }

    public static void writeCacheFile(Context context, String filename, byte[] data) {
        FileOutputStream outputStream;

        try {
            // MODE_PRIVATE replaces any existing file of that name. The finally block closes the
            // stream even when write throws. Failures are only printed, so the caller is not told.
            outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            try {
                outputStream.write(data);
            } finally {
                outputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
