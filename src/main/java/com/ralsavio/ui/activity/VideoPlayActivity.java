package com.ralsavio.ui.activity;

import android.content.Intent;
import android.widget.VideoView;

import butterknife.BindView;

import com.ralsavio.base.ABaseActivity;
import com.alvetor.changankaoqing.R;

/**
 * Plays the local video whose path comes in the extra "VideoPlayActivity.VIDEO_PATH". Going back
 * (header or back key) answers result code 10003 with the same path under the same key; callers
 * reserve 101-103 for camera results, so those are never used here.
 */
public class VideoPlayActivity extends ABaseActivity {

    public static final String VIDEO_PATH = "VideoPlayActivity.VIDEO_PATH";
    public static final int RESULT_VIDEO_PLAY = 10003;

    @BindView(R.id.vvVideo)
    VideoView vvVideo;

    private String mVideoPath;

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initData() {
        mHeader.setTitleText(getString(R.string.video_play_title));
        mHeader.setBackText(getString(R.string.back));
        mVideoPath = getIntent().getStringExtra(VIDEO_PATH);
        vvVideo.setVideoPath(mVideoPath);
        vvVideo.start();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(VIDEO_PATH, mVideoPath);
        setResult(RESULT_VIDEO_PLAY, intent);
        super.onBackPressed();
    }
}
