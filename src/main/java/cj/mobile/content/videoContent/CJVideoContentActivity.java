/*
 * Hosts a content video page in a fragment, next to a countdown widget that lets the user claim a
 * rewarded video ad after watching for a set time. A 50 ms main-thread handler loop moves the
 * countdown only while the content listener reports playback, and each video start grants a fresh
 * 5000 ms of countdown time. When the countdown reaches zero the widget becomes clickable.
 * showReward then loads or shows the reward ad, and a granted reward raises the count, restarts
 * the countdown and is passed on to ContentCommon.rewardListener.
 */
package cj.mobile.content.videoContent;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cj.ad.ly.R;
import cj.mobile.CJRewardVideo;
import cj.mobile.CJVideoContent;
import cj.mobile.content.ContentCommon;
import cj.mobile.dialog.LoadingDialog;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.listener.CJVideoContentListener;
import cj.mobile.view.CircularProgressView;

import com.kwad.sdk.api.KsContentPage;

public class CJVideoContentActivity extends FragmentActivity {
    public String videoContentId;
    public String rewardId;
    public LinearLayout llDown;
    public boolean isDown;
    /**
     * Countdown time, in ms, that playback may use before the countdown stalls; it is reset to
     * 5000 only when a video starts, not on resume.
     */
    public int downTimeOnce = 5000;
    public int rewardTime;
    /**
     * Remaining countdown in ms; it starts at rewardTime seconds times 1000, so 30 gives 30000.
     */
    public int rewardTimeTemp;
    public int rewardCount;
    public int rewardCountAll;
    public TextView tvCount;
    public CircularProgressView cpv;
    public TextView tvDown;
    public CJRewardVideo cjRewardVideo = CJRewardVideo.getInstance();
    public Activity activity;
    /**
     * Set when the user asked for an ad that was not ready yet, so the next onLoad shows it once
     * and clears the flag.
     */
    public boolean isOnLoadReward;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_activity_video_content);
        llDown = findViewById(R.id.ll_down);
        cpv = findViewById(R.id.cpv);
        tvDown = findViewById(R.id.tv_down);
        tvCount = findViewById(R.id.tv_count);
        activity = this;
        videoContentId = getIntent().getStringExtra("videoContentId");
        rewardId = getIntent().getStringExtra("rewardId");
        rewardTime = getIntent().getIntExtra("rewardTime",30);
        rewardTimeTemp = rewardTime * 1000;
        rewardCountAll = getIntent().getIntExtra("rewardCount",0);
        // rewardCountNow is the number of rewards already claimed; the widget stays active only
        // while it is below rewardCount.
        rewardCount = getIntent().getIntExtra("rewardCountNow",0);
        new CJVideoContent().loadVideoContent(this, videoContentId, new CJVideoContentListener() {
            @Override
            public void onLoad(Fragment fragment) {
                // commitAllowingStateLoss lets the fragment attach even if this callback arrives
                // after the activity state was saved.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
            }

            @Override
            public void onError(String code, String msg) {
                Toast.makeText(activity,"视频加载失败，请重试",Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void startVideo(KsContentPage.ContentItem contentItem) {
                isDown = true;
                downTimeOnce = 5000;
            }

            @Override
            public void pauseVideo(KsContentPage.ContentItem contentItem) {
                isDown = false;
            }

            @Override
            public void resumeVideo(KsContentPage.ContentItem contentItem) {
                isDown = true;
            }

            @Override
            public void endVideo(KsContentPage.ContentItem contentItem) {
                isDown = false;
            }
        });
        // Starts the tick loop; every branch below reposts itself except the one that hides the
        // widget.
        handler.sendEmptyMessageDelayed(1, 50);
        llDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReward(rewardId);
            }
        });
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A tick counts only while a video plays and its start time lasts; otherwise it just
            // reposts, so a paused video freezes the countdown.
            if (isDown && downTimeOnce > 0) {
                downTimeOnce -= 50;
                if (rewardCount < rewardCountAll) {
                    //去看激励广告倒计时
                    llDown.setVisibility(View.VISIBLE);
                    rewardTimeTemp = rewardTimeTemp - 50;
                    tvCount.setText(rewardCount + "/" + rewardCountAll);
                    if (rewardTimeTemp > 0) {
                        tvDown.setText("" + rewardTimeTemp / 1000);
                        llDown.setEnabled(false);
                        handler.sendEmptyMessageDelayed(1, 50);
                        // Progress runs from 0 to 10000; with rewardTime 30 and 24000 ms left,
                        // (30000 - 24000) / 30000 * 10000 gives 2000. The shown seconds are
                        // truncated, so 24950 ms shows 24.
                        cpv.setProgress((int) (((rewardTime * 1000.0 - rewardTimeTemp) / (rewardTime * 1000)) * 10000));
                    } else {
                        tvDown.setText("领取");
                        llDown.setEnabled(true);
                        // The loop keeps running at zero, so the widget stays claimable.
                        handler.sendEmptyMessageDelayed(1, 50);
                    }
                } else {
                    // All rewards are used: the widget is hidden and no further tick is posted, so
                    // the loop ends here.
                    llDown.setVisibility(View.GONE);
                }
            } else {
                handler.sendEmptyMessageDelayed(1, 50);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the handler stops touching views once the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shows a loading dialog, then shows a ready ad at once or waits for one to load; onShow or
     * onError dismisses the dialog.
     */
    public void showReward(String rewardid) {
        //显示激励视频广告
        LoadingDialog mProgressDialog = new LoadingDialog(activity);
        mProgressDialog.show();

        cjRewardVideo.setListener(new CJRewardListener() {
            @Override
            public void onLoad() {
                if (isOnLoadReward) {
                    isOnLoadReward = false;
                    cjRewardVideo.showAd(activity);
                }
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onShow() {
                mProgressDialog.dismiss();
            }

            @Override
            public void onVideoEnd() {

            }

            @Override
            public void onReward(String userId) {
                // Resets the countdown to the full rewardTime and disables the widget until that
                // time passes again.
                rewardCount += 1;
                rewardTimeTemp = rewardTime * 1000;
                tvDown.setText("" + rewardTimeTemp / 1000);
                llDown.setEnabled(false);
                if (ContentCommon.rewardListener != null){
                    ContentCommon.rewardListener.onReward(userId);
                }
            }

            @Override
            public void onError(String code, String meg) {
                mProgressDialog.dismiss();
                Toast.makeText(activity,"暂无广告，请稍后再试~",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }
        });

        if (cjRewardVideo.isValid()) {
            cjRewardVideo.showAd(activity);
        } else {
            if (cjRewardVideo.isLoading()) {
                // A load is already running, so only the flag is set and that load's onLoad shows
                // the ad.
                isOnLoadReward = true;
            } else {
                isOnLoadReward = true;
                cjRewardVideo.setMainActivity(activity);
                cjRewardVideo.loadAd(rewardId);
            }
        }
    }
}
