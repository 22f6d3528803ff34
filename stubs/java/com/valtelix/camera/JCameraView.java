// Stand-in for the camera view (a camera is a device and is not rebuilt): a plain view with a
// capture button and a back button. The capture button hands the listener a plain generated frame,
// or, for video, writes a short file into the save-video path and hands over its absolute path.
package com.valtelix.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.valtelix.camera.listener.ClickListener;
import com.valtelix.camera.listener.ErrorListener;
import com.valtelix.camera.listener.JCameraListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class JCameraView extends FrameLayout {

    /** Photos only: the capture button ("拍照") takes a photo. */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    /** Videos only: the capture button ("录像") records a video. */
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    /** Both: a click on the capture button ("拍照") takes a photo, a long press records a video. */
    public static final int BUTTON_STATE_BOTH = 0x103;

    private static final int FRAME_WIDTH = 64;
    private static final int FRAME_HEIGHT = 48;
    /** An empty ISO media "free" box: a few bytes standing in for the recording. */
    private static final byte[] VIDEO_BYTES = {0, 0, 0, 8, 'f', 'r', 'e', 'e'};

    private Button captureButton;
    private int features = BUTTON_STATE_BOTH;
    private String saveVideoPath;
    private ErrorListener errorListener;
    private JCameraListener cameraListener;
    private ClickListener leftClickListener;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);

        captureButton = new Button(context);
        captureButton.setId(View.generateViewId());
        captureButton.setText("拍照");
        captureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (features == BUTTON_STATE_ONLY_RECORDER) {
                    record();
                } else {
                    capture();
                }
            }
        });
        captureButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (features == BUTTON_STATE_ONLY_CAPTURE) {
                    return false;
                }
                record();
                return true;
            }
        });
        addView(captureButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        Button backButton = new Button(context);
        backButton.setId(View.generateViewId());
        backButton.setText("返回");
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });
        addView(backButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    /** The directory (absolute path) that recordings are written to; created when needed. */
    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    /** One of the BUTTON_STATE_ values; any other value acts as BUTTON_STATE_BOTH. */
    public void setFeatures(int features) {
        this.features = features;
        captureButton.setText(features == BUTTON_STATE_ONLY_RECORDER ? "录像" : "拍照");
    }

    /** Ignored: the stand-in shows no tip. */
    public void setTip(String tip) {
    }

    /** Ignored: the recording is not encoded. */
    public void setMediaQuality(int mediaQuality) {
    }

    /** onError() is called when a recording cannot be written. */
    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    /** Called by the back button. */
    public void setLeftClickListener(ClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    /** Nothing to open: there is no camera. */
    public void onResume() {
    }

    /** Nothing to release: there is no camera. */
    public void onPause() {
    }

    private static Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }

    private void capture() {
        if (cameraListener != null) {
            cameraListener.captureSuccess(frame());
        }
    }

    private void record() {
        File video;
        try {
            if (saveVideoPath == null) {
                throw new IOException("no save-video path");
            }
            File dir = new File(saveVideoPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            video = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
            FileOutputStream out = new FileOutputStream(video);
            try {
                out.write(VIDEO_BYTES);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            if (errorListener != null) {
                errorListener.onError();
            }
            return;
        }
        if (cameraListener != null) {
            cameraListener.recordSuccess(video.getAbsolutePath(), frame());
        }
    }
}
