/*
 * Shows one questionnaire item. setData supplies the activity, question bean, ad id, reward
 * interval and listener, and it must be called before the view is created because initView reads
 * bean and rewardInterval. The button label depends on whether this is the last question and
 * whether its 1-based number is a multiple of rewardInterval. A click reports the checked option's
 * code through listener.reward or listener.next, depending on that label. A native express ad,
 * sized to the container's laid-out width, is loaded into its container each time the fragment
 * starts.
 */
package cj.mobile.content.mbti;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cj.ad.ly.R;
import cj.mobile.CJNativeExpress;
import cj.mobile.listener.CJNativeExpressListener;

public class CJMBTIQuestionFragment extends Fragment {
    public Activity activity;
    public MBTIQuestionBean bean;
    public QuestionListener listener;
    public CJNativeExpress cwNativeExpress;
    public String nativeExpressId;
    public RadioButton rbOptionA, rbOptionB;
    public TextView tvNext, tvQuestion;
    public FrameLayout flNativeExpress;
    public int rewardInterval;
    public RadioGroup rgOption;

    public CJMBTIQuestionFragment() {
        // One ad loader per fragment, reused by every showAd call.
        cwNativeExpress = new CJNativeExpress();
    }

    public CJMBTIQuestionFragment setData(Activity activity, String nativeExpressId, MBTIQuestionBean bean, int rewardInterval, QuestionListener listener) {
        this.activity = activity;
        this.bean = bean;
        this.listener = listener;
        this.nativeExpressId = nativeExpressId;
        this.rewardInterval = rewardInterval;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity's inflater and no parent, so layout parameters on the
        // layout's root are not applied from the container.
        View view = LayoutInflater.from(activity).inflate(R.layout.ly_fragment_mbti_question, null);
        initView(view);
        return view;
    }

    public void initView(View view) {
        rgOption = view.findViewById(R.id.rg_option);
        rbOptionA = view.findViewById(R.id.rb_optionA);
        rbOptionB = view.findViewById(R.id.rb_optionB);
        tvNext = view.findViewById(R.id.tv_next);
        tvQuestion = view.findViewById(R.id.tv_question);
        flNativeExpress = view.findViewById(R.id.fl_native_express);
        if (bean.getIndex() == bean.getAll()) {
            // Reward steps fall on every rewardInterval-th question. With an interval of 3,
            // indices 2, 5 and 8 (questions 3, 6 and 9) get the video label.
            if ((bean.getIndex() + 1) % rewardInterval == 0) {
                tvNext.setText("观看视频查结果");
            } else {
                tvNext.setText("查看结果");
            }
        } else {
            if ((bean.getIndex() + 1) % rewardInterval == 0) {
                tvNext.setText("观看视频下一题");
            } else {
                tvNext.setText("下一题");
            }
        }

        // For index 2 of twelve questions, the text is prefixed with "3/12. ".
        tvQuestion.setText((bean.getIndex() + 1) + "/" + (bean.getAll() + 1) + ". " + bean.getQ());

        rbOptionA.setText(bean.getA());
        rbOptionB.setText(bean.getB());
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rgOption.getCheckedRadioButtonId() == R.id.rb_optionA) {
                    // The label set in initView doubles as the reward flag, so this prefix test
                    // has to match the two reward labels.
                    if (tvNext.getText().toString().startsWith("观看视频")){
                        listener.reward(bean.getIndex(), bean.getIa());
                    }else {
                        listener.next(bean.getIndex(), bean.getIa());
                    }

                } else if (rgOption.getCheckedRadioButtonId() == R.id.rb_optionB) {
                    if (tvNext.getText().toString().startsWith("观看视频")){
                        listener.reward(bean.getIndex(), bean.getIb());
                    }else {
                        listener.next(bean.getIndex(), bean.getIb());
                    }
                } else {
                    // With no option checked, nothing is reported and a toast asks for a choice.
                    Toast.makeText(activity, "选中选项后才能看下一题", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Wait for layout so the ad gets the container's real width
        if (flNativeExpress.getWidth() == 0) {
            ViewTreeObserver viewTreeObserver = flNativeExpress.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    showAd();
                    // Removed after the first call, so one layout pass loads one ad.
                    flNativeExpress.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }else{
            // The container already has a width here, so the ad loads straight away.
            showAd();
        }
    }

    public void showAd() {

        // Passes height 0 with the measured width. A loaded view replaces whatever the container
        // held, so repeated starts do not stack ads.
        cwNativeExpress.loadAd(activity, flNativeExpress.getWidth(), 0, nativeExpressId, new CJNativeExpressListener() {
            @Override
            public void loadSuccess(View view) {
                flNativeExpress.removeAllViews();
                flNativeExpress.addView(view);
            }

            @Override
            public void onShow(View view) {

            }

            @Override
            public void onClose(View view) {

            }

            @Override
            public void onError(String s, String s1) {

            }

            @Override
            public void onClick(View view) {

            }
        });
    }
}
