/*
 * Shows an update prompt with a description and lets the user download and install the package at
 * apkUrl. initView wires the views, deletes an older copy of the package from an ntyy folder on
 * external storage and picks saveDir. The update view then swaps the buttons for the progress bar
 * and calls downLoadApk. That method streams the file on a background thread and posts progress,
 * the install intent or a failure toast back through the activity's UI thread. The back key does
 * not close the dialog; the close and no-update views dismiss it.
 */
package com.mc.calculator.professional.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.http.ZYBaseRetrofitClient;
import com.mc.calculator.professional.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ZYVersionDialog extends Dialog {
    public ImageView mIvClose = null;
    public File saveDir = null;
    public Activity context;
    public TextView mTvDescription;
    public TextView mView2;
    public TextView mBtNoUpdate;
    public TextView mBtUpdate;
    public String version;
    public String description;
    public String mustUpdate;
    public String apkUrl;
    public ProgressBar numberProgressPar;
    public LinearLayout mLinearLayout;
    public Window mDialogWindow;
    public String mPath;

    public ZYVersionDialog(Activity context, String version, String description, String apkUrl, String mustUpdate) {
        super(context, 2131755537);
        this.context = context;
        this.version = version;
        this.description = description;
        this.mustUpdate = mustUpdate;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427395);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }


    private void initView() {
        mBtUpdate = findViewById(R.id.bt_update);
        mBtNoUpdate = findViewById(R.id.bt_no_update);
        mIvClose = findViewById(R.id.x_versions);
        mTvDescription=findViewById(R.id.bbjs_versions);
        mTvDescription.setText(description);
        numberProgressPar = findViewById(R.id.pb_download);
        mLinearLayout = findViewById(R.id.ll_update_buttons);
        mBtNoUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        int i = apkUrl.lastIndexOf("/");
        String fileName = apkUrl.substring(i + 1, apkUrl.length());
        // remove a package left over from an earlier download; only an entry right inside ntyy, never ntyy
        // itself or its parent (a link ending in "/", "/." or "/..")
        File file = new File(Environment.getExternalStorageDirectory() + "/ntyy" + "/" + fileName);
        try {
            if (new File(Environment.getExternalStorageDirectory() + "/ntyy").getCanonicalFile().equals(file.getCanonicalFile().getParentFile())) {
                RecursionDeleteFile(file);
            }
        } catch (IOException e) {
            // a path that cannot be resolved is left alone
        }

        // saveDir is set only when external storage is mounted, and the path is
        // <filesDir>/ntyy/ntyy.apk in the app's own files directory. If saveDir stays null,
        // downLoadApk fails inside its try and shows the failure toast.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            this.saveDir = new File(context.getFilesDir().getAbsolutePath() + "/ntyy/ntyy" + ".apk");
        } else {
            ToastUtils.showShort("SDCard不存在或者写保护");
        }
        mIvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtils.showShort("开始下载");
                // The buttons stay hidden after a successful download; only the failure path shows
                // them again.
                numberProgressPar.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.GONE);
                downLoadApk();
            }
        });


    }

    /**
     * Deletes depth first, with files removed directly and directories removed after their
     * children. A null listFiles result counts as empty, a path that is neither a file nor a
     * directory is skipped, and failed deletes are ignored.
     */
    public void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (File childFile : childFiles) {
                RecursionDeleteFile(childFile);
            }
            file.delete();
        }
    }

    // Downloads apkUrl (from the server the API uses when calculator.server is set) into saveDir off the main
    // thread, shows the progress, then asks the system to install it; a failure gives the buttons back.
    public void downLoadApk() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpUrl url = HttpUrl.get(apkUrl);
                    String server = System.getProperty(ZYBaseRetrofitClient.SERVER_PROPERTY);
                    if (server != null && !server.isEmpty()) {
                        url = HttpUrl.get(server).resolve(url.encodedPath());
                    }
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        response.close();
                        // The response is closed before throwing so its connection is released;
                        // its code is still readable afterwards.
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when no length is sent, and then progress stays 0 until
                    // the final 100.
                    long total = body.contentLength();
                    // This creates the ntyy folder on the first download, and FileOutputStream
                    // overwrites any existing file.
                    saveDir.getParentFile().mkdirs();
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(saveDir);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // done is a long, so done * 100 does not overflow on large files. For
                        // example, 3,000,000 of 6,000,000 bytes gives 50.
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        context.runOnUiThread(() -> numberProgressPar.setProgress(progress));
                    }
                    out.close();
                    response.close();
                    context.runOnUiThread(() -> {
                        numberProgressPar.setProgress(100);
                        // The authority must match a FileProvider declared for this app, or
                        // getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(context, "com.mc.calculator.professional.fileprovider", saveDir);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        // The read grant lets the installer open the content URI, and NEW_TASK
                        // starts it in its own task.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    });
                } catch (Exception e) {
                    // Any failure, from a bad URL to an I/O error, hides the progress bar and
                    // restores the buttons so the user can try again.
                    context.runOnUiThread(() -> {
                        ToastUtils.showShort("下载失败，请稍后重试");
                        numberProgressPar.setVisibility(View.GONE);
                        mLinearLayout.setVisibility(View.VISIBLE);
                    });
                }
            }
        }).start();
    }

    public void setDismissListener(Linstener listener) {
        this.mLinstener = listener;
    }

    public Linstener mLinstener;

    public interface Linstener {
        void onClick(View view);
    }

}
