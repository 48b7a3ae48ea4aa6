// Stand-in for Tencent X5's TbsReaderView (an outside document-reader service, not rebuilt): with no X5 core it shows a plain-text file's text, and for other documents their name with a word that there is no reader for them.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionId, Object obj, Object oPar);
    }

    private final TextView textView;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        textView = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(textView);
        addView(scroll);
    }

    /** Any document type is taken: those with no reader here show their name. */
    public boolean preOpen(String fileType, boolean isNeedDownload) {
        return true;
    }

    /** Shows the file named by the bundle's "filePath". */
    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath"));
        if (file.getName().toLowerCase().endsWith(".txt")) {
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                textView.setText(source.readUtf8());
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        textView.setText(file.getName() + "\n无法预览此文件");
    }

    public void onStop() {
    }
}
