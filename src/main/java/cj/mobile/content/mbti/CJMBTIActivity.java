/*
 * Runs a two-choice personality questionnaire. It fetches the question list over HTTP and falls
 * back to the embedded JSON in res when the request fails or returns no usable result. It then
 * builds one CJMBTIQuestionFragment per question and shows them one at a time in the fl_mbti
 * container. Each answer arrives through listener, which appends the chosen code to option and
 * moves to the next question, or passes option to the result fragment after the last one.
 * Questions marked for a reward go through showReward first, and the advance then happens in
 * onResume once onReward has set isReward. An interstitial ad is loaded and shown when the screen
 * opens.
 */
package cj.mobile.content.mbti;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cj.ad.ly.R;
import cj.mobile.CJInterstitial;
import cj.mobile.CJRewardVideo;
import cj.mobile.content.ContentCommon;
import cj.mobile.dialog.LoadingDialog;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.utils.HttpCallback;
import cj.mobile.utils.HttpCommon;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CJMBTIActivity extends FragmentActivity {

    public String rewardId;
    public String interstitialId;
    public String nativeExpressId;
    public int rewardInterval;
    public String userId;
    public LoadingDialog dialog;
    /**
     * Fallback question set, in the same shape that toJson reads from the server: a result array
     * of objects with q, a, b, ia and ib.
     */
    public String res = "{\"reason\":\"success\",\"result\":[{\"q\":\"按照程序表做事\",\"a\":\"合你心意\",\"b\":\"令你感到束缚\",\"ia\":\"qqpu\",\"ib\":\"QNQ1\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"预先安排的\",\"b\":\"无计划的\",\"ia\":\"QGPK\",\"ib\":\"wtvb\"},{\"q\":\"总的说来，要做一个大型作业时，你会选 \",\"a\":\"边做边想该做什么\",\"b\":\"首先把工作按步细分\",\"ia\":\"JCKU\",\"ib\":\"buam\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"事实\",\"b\":\"意念\",\"ia\":\"EEDp\",\"ib\":\"TVUR\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"意念\",\"b\":\"实况\",\"ia\":\"GpFt\",\"ib\":\"GbGU\"},{\"q\":\"哪一个答案最贴切描绘你一般的感受或行为\",\"a\":\"具体的\",\"b\":\"抽象的\",\"ia\":\"YgZ5\",\"ib\":\"byam\"},{\"q\":\"你通常\",\"a\":\"和别人容易混熟\",\"b\":\"趋向自处一隅\",\"ia\":\"6Q7X\",\"ib\":\"zLAE\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"朋友不多\",\"b\":\"朋友众多\",\"ia\":\"16d\",\"ib\":\"xDyA\"},{\"q\":\"你是否\",\"a\":\"可以和任何人按需求从容地交谈\",\"b\":\"只是对某些人或在某种情况下才可以畅所欲为\",\"ia\":\"UYTT\",\"ib\":\"sarh\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"温柔\",\"b\":\"坚定\",\"ia\":\"6L7P\",\"ib\":\"ustK\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"客观的\",\"b\":\"热情的\",\"ia\":\"gafs\",\"ib\":\"RmQi\"},{\"q\":\"哪一个答案最贴切描绘你一般的感受或行为\",\"a\":\"同情\",\"b\":\"分析\",\"ia\":\"lBmF\",\"ib\":\"QsRa\"}],\"error_code\":0}\n";
    public CJRewardVideo cwRewardVideo = CJRewardVideo.getInstance();
    public CJInterstitial cwInterstitial = new CJInterstitial();
    /**
     * Answers accumulated in question order and joined by commas. With three questions answered x,
     * y, z it reads "x,y,z", because the last code is appended without a comma.
     */
    public String option = "";
    public List<CJMBTIQuestionFragment> fragments = new ArrayList();
    public CJMBTIResultFragment resultFragment = new CJMBTIResultFragment();
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The questions are fetched and their fragments built again below, so no fragment is
        // restored from the saved state: a restored one would have no data.
        super.onCreate(null);
        activity = this;
        dialog = new LoadingDialog(activity);
        setContentView(R.layout.ly_activity_mbti);

        rewardId = getIntent().getStringExtra("rewardId");
        interstitialId = getIntent().getStringExtra("interstitialId");
        nativeExpressId = getIntent().getStringExtra("nativeExpressId");
        userId = getIntent().getStringExtra("userId");
        // Defaults to 1, which makes every question's button a reward step in the fragment.
        rewardInterval = getIntent().getIntExtra("rewardInterval", 1);
        getQuestion();
        showInterstitial();
    }

    /**
     * A network error, an unparsable body and a missing or empty result array all end in
     * toJson(res), so these cases build the quiz from the embedded questions.
     */
    private void getQuestion() {
        HttpUtils.httpGet(HttpCommon.MBTIQuestion, new HttpCallback() {
            @Override
            public void onError(IOException e) {
                toJson(res);
            }

            @Override
            public void onSuccess(String info) {
                LogUtils.logV("mbti_question", info);
                JSONArray array = null;
                try {
                    JSONObject json = new JSONObject(info);
                    array = json.optJSONArray("result");
                } catch (Exception e) {
                    toJson(res);
                    return;
                }
                try {
                    if (array == null || array.length() == 0) {
                        toJson(res);
                    } else {
                        toJson(info);
                    }
                } catch (Exception e) {
                    toJson(res);
                }
            }
        });
    }

    /**
     * Builds the fragment list from a response string. If anything throws partway, the partly
     * built list is cleared and the embedded res is tried once. For example, when result is
     * missing, array is null and length() throws. The equals check keeps res from recursing into
     * itself if it were to fail too.
     */
    private void toJson(String info) {
        try {

            JSONObject json = new JSONObject(info);
            JSONArray array = json.optJSONArray("result");
            for (int i = 0; i < array.length(); i++) {
                MBTIQuestionBean questionBean = new MBTIQuestionBean();
                questionBean.setIndex(i);
                // all stores the last index, not the count: 12 questions give all = 11. The
                // fragment uses it to detect the last question and displays it as 12.
                questionBean.setAll(array.length() - 1);
                questionBean.setQ(array.optJSONObject(i).optString("q"));
                questionBean.setA(array.optJSONObject(i).optString("a"));
                questionBean.setB(array.optJSONObject(i).optString("b"));
                questionBean.setIa(array.optJSONObject(i).optString("ia"));
                questionBean.setIb(array.optJSONObject(i).optString("ib"));
                CJMBTIQuestionFragment fragment = new CJMBTIQuestionFragment();
                fragment.setData(activity, nativeExpressId, questionBean, rewardInterval, listener);
                fragments.add(fragment);
            }
            // Shows the first question through the main-looper handler, so it is shown on the main
            // thread whichever thread delivered the HTTP callback.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            fragments.clear();
            if (!res.equals(info)) {
                toJson(res);
            }
        }
    }

    public void back(View view) {
        finish();
    }

    /**
     * 切换Fragment
     *
     * @param fragment 传入要切换到的fragment
     */
    public void changeFragment(Fragment fragment) {
        // Hides only the question fragments that are currently visible. The target is then added
        // rather than shown, and the FragmentManager rejects a fragment that is already added; the
        // forward-only flow adds each question once and the result once.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).isAdded()) {
                if (fragments.get(i).isVisible()) {
                    getSupportFragmentManager().beginTransaction().hide(fragments.get(i)).commit();
                }


            }
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fl_mbti, fragment).commit();


    }

    /**
     * Remembers which question and answer led to the reward so that onResume can advance. If an ad
     * is ready it is shown now. Otherwise isOnLoadReward makes rewardListener.onLoad show it once
     * loading finishes, and a new load starts only if none is in progress.
     */
    public void showReward(int index, String check) {
        this.index = index;
        this.check = check;
        // Stays up until rewardListener.onShow or onError dismisses it.
        dialog.show();
        cwRewardVideo.setListener(rewardListener);
        if (cwRewardVideo.isValid()) {
            cwRewardVideo.setUserId(userId);
            cwRewardVideo.showAd(CJMBTIActivity.this);
        } else if (cwRewardVideo.isLoading()) {
            isOnLoadReward = true;
        } else {
            isOnLoadReward = true;
            cwRewardVideo.setMainActivity(activity);
            cwRewardVideo.loadAd(rewardId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only onReward sets this flag, so leaving the ad without a reward keeps the user on the
        // same question. It is cleared first so that later resumes do not advance again.
        if(isReward){
            isReward=false;
            // Follows the same branches as listener.next: a middle question appends its code plus
            // a comma and moves on, and the last appends its code alone and opens the result.
            if (index != fragments.size() - 1) {
                option += check + ",";
                changeFragment(index + 1);
            } else {
                option += check;
                resultFragment.setData(activity, option, nativeExpressId);
                changeFragment(resultFragment);
            }
        }
    }

    /**
     * True while a requested reward ad is still loading, so that its onLoad shows it. onLoad
     * clears the flag, so one request shows one ad.
     */
    public boolean isOnLoadReward;
    public boolean isReward;
    /**
     * index and check hold the question index and answer code from the pending showReward call,
     * for use in onResume.
     */
    public int index;
    public String check;
    public CJRewardListener rewardListener = new CJRewardListener() {
        @Override
        public void onLoad() {
            if (isOnLoadReward) {
                isOnLoadReward = false;
                cwRewardVideo.showAd(CJMBTIActivity.this);
            }
        }

        @Override
        public void onShow() {
            dialog.dismiss();
        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoEnd() {

        }

        @Override
        public void onReward(String s) {
            isReward = true;
            // Forwards the reward to a host-level listener when one is registered.
            if (ContentCommon.rewardListener != null) {
                ContentCommon.rewardListener.onReward(s);
            }
        }

        @Override
        public void onError(String s, String s1) {
            dialog.dismiss();
        }

        @Override
        public void onClick() {
        }

        @Override
        public void onClose() {
        }
    };

    public void showInterstitial() {
        // Shows the interstitial as soon as it loads. Errors get no handling, so the quiz
        // continues without the ad.
        cwInterstitial.loadAd(activity, interstitialId, new CJInterstitialListener() {
            @Override
            public void onLoad() {
                cwInterstitial.showAd(activity);
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    /**
     * Hides every added question fragment, visible or not, then adds the question at index, which
     * must lie within fragments.
     */
    public void changeFragment(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(fragments.get(i)).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fl_mbti, fragments.get(index)).commit();


    }

    /**
     * Called by question fragments for steps that need no reward.
     */
    public QuestionListener listener = new QuestionListener() {
        @Override
        public void next(int index, String check) {
            if (index != fragments.size() - 1) {
                option += check + ",";
                changeFragment(index + 1);
            } else {
                option += check;
                resultFragment.setData(activity, option, nativeExpressId);
                changeFragment(resultFragment);
            }
        }

        @Override
        public void reward(int index, String check) {
            showReward(index, check);
        }
    };

    /**
     * Only message 1 is ever sent, and any message shows the first question.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            changeFragment(0);
        }
    };

}
