package com.mc.calculator.professional.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.util.ToastUtils;

import java.io.File;

public class ZYVersionDialog extends Dialog {
    public ImageView mxVersions = null;
    public File saveDir = null;
    public Activity context;
    public TextView mBbjsVrtsions;
    public TextView mView2;
    public TextView mBtNoUpdate;
    public TextView mBtUpdate;
    public String version;
    public String description;
    public String statu;
    public String apkUrl;
    public ProgressBar numberProgressPar;
    public LinearLayout mLinearLayout;
    public Window mDialogWindow;
    public String mPath;

    public ZYVersionDialog(Activity context, String version, String description, String apkUrl, String statu) {
        super(context, 2131755537);
        this.context = context;
        this.version = version;
        this.description = description;
        this.statu = statu;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427395);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView();
    }


    private void initView() {
        mBtUpdate = (TextView) findViewById(R.id.bt_update);
        mBtNoUpdate = (TextView) findViewById(R.id.bt_no_update);
        mxVersions = (ImageView) findViewById(R.id.x_versions);
        mBbjsVrtsions=(TextView)findViewById(R.id.bbjs_versions);
        mBbjsVrtsions.setText(description);
        mBtNoUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        int i = apkUrl.lastIndexOf("/");
        String str = apkUrl;
        String substring = str.substring(i + 1, str.length());
        // remove a package left over from an earlier download
        File file = new File(Environment.getExternalStorageDirectory() + "/ntyy" + "/" + substring);
        RecursionDeleteFile(file);

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            this.saveDir = new File(context.getFilesDir().getAbsolutePath() + "/ntyy/ntyy" + ".apk");
        } else {
            ToastUtils.showShort("SDCard不存在或者写保护");
        }
        mxVersions.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtils.showShort("开始下载");
                numberProgressPar.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.GONE);
                downLoadApk();
            }
        });


    }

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

    public void downLoadApk() {
    }

    public void setDismissListener(Linstener listener) {
        this.mLinstener = listener;
    }

    public Linstener mLinstener;

    public interface Linstener {
        void onClick(View view);
    }

}
