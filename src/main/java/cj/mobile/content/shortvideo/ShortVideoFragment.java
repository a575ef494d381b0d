/*
 * Shows a vertically paged feed of short videos that are fetched page by page over HTTP, with ad
 * views from CJVideoFlow inserted a few items ahead of the viewer. The fragment owns the list
 * `data` that VideoAdapter renders. Network results are appended to it, and the adapter learns of
 * the new range through a main-looper Handler. Page changes from VerticalLayoutManager and
 * playback events from the adapter both update currentPosition. When that position nears the end
 * of the list or reaches lastAdIndex, it triggers the next page or the next ad. Playback events
 * are forwarded to the caller's CJShortVideoListener, and the chained setters supply that
 * listener, the activity and the posId given to the ad loader.
 */
package cj.mobile.content.shortvideo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cj.ad.ly.R;
import cj.mobile.CJVideoFlow;
import cj.mobile.listener.CJShortVideoListener;
import cj.mobile.listener.CJVideoFlowListener;
import cj.mobile.utils.HttpCallback;
import cj.mobile.utils.HttpCommon;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.videocache.HttpProxyCacheServer;
import cj.mobile.utils.videocache.VideoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortVideoFragment extends Fragment {

    public Activity activity;
    public CJShortVideoListener listener;
    public String posId;
    public List<ShortVideoBean> data = new ArrayList<>();
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    /**
     * List size just before the latest page was appended; message 1 uses it as the start of the
     * inserted range.
     */
    public int dataSize;
    /**
     * Page number sent with the next request; it starts at 1 and is bumped only when no request is
     * in flight.
     */
    public int page = 1;
    public HttpProxyCacheServer proxy;
    public int code;
    /**
     * Text shown by the toast for message 2; it is written before that message is sent.
     */
    public String message;
    public int currentPosition;
    /**
     * Adapter index of the most recently inserted ad; a new ad is requested once currentPosition
     * reaches or passes it, and because it starts at 0 the first page selection asks for one.
     */
    public int lastAdIndex;
    /**
     * Guard flags that keep at most one ad request and one page request running at a time.
     */
    public boolean isLoadAdIng;
    public boolean isLoadDataIng;
    /**
     * Receives playback events from the adapter and from ad callbacks; isAd tells which kind of
     * item fired.
     */
    public ShortVideoListener shortVideoListener = new ShortVideoListener() {
        @Override
        public void onStart(int position, boolean isAd) {
            if (listener != null) {
                listener.startVideo(position, isAd);
            }
        }

        @Override
        public void onCompletion(int position, boolean isAd) {
            // When a regular video ends, the feed advances on its own; e.g. with 20 items,
            // finishing position 15 scrolls to 16, and since 16 > 15 the next page is requested.
            if (!isAd) {
                if (data.size() > position + 1) {
                    recyclerView.scrollToPosition(position + 1);
                    currentPosition = position + 1;
                    if (currentPosition > data.size() - 5) {
                        if (!isLoadDataIng) {
                            page++;
                        }
                        getData();
                    }
                }
            }
            // Keeps an ad three items ahead; e.g. at index 6 with lastAdIndex 6, an ad is
            // requested for index 9.
            if (lastAdIndex <= currentPosition) {
                getAd(currentPosition+3);
            }
            if (listener != null) {
                listener.endVideo(position, isAd);
            }
        }

        @Override
        public void onPause(int position, boolean isAd) {
            if (listener != null) {
                listener.pauseVideo(position, isAd);
            }
        }

        @Override
        public void onResume(int position, boolean isAd) {
            if (listener != null) {
                listener.resumeVideo(position, isAd);
            }
        }
    };

    /**
     * Runs on the main looper so list notifications and toasts happen on the UI thread: what 1
     * means a page was appended, what 2 means show message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The range runs from the old size to the new end; e.g. 10 items grown to 20
                    // gives start 10 and count 10.
                    adapter.notifyItemRangeInserted(dataSize, data.size() - dataSize);
                    break;
                case 2:
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ly_fragment_short_video, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        VerticalLayoutManager manager = new VerticalLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Shared caching proxy; the adapter and the prefetch calls below both go through it.
        proxy = VideoUtils.getProxy(getContext().getApplicationContext());
        adapter = new VideoAdapter(data, proxy, shortVideoListener);
        recyclerView.setAdapter(adapter);
        manager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isNext, View view) {
                VideoView vvVideo = view.findViewById(R.id.vv_video);
                vvVideo.stopPlayback();
            }

            @Override
            public void onPageSelected(boolean isNext, View view) {
                if (recyclerView.getChildAt(0) != null) {
                    // Reads the adapter position of the first attached child as the page now
                    // showing.
                    currentPosition = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                    if (lastAdIndex <= currentPosition) {
                        getAd(currentPosition+3);
                    }
                    // Within five items of the end a new page is fetched; e.g. with 20 items,
                    // positions 15 and up trigger it.
                    if (currentPosition >= data.size() - 5) {
                        if (!isLoadDataIng) {
                            page++;
                        }
                        getData();
                    } else {
                        if (lastAdIndex <= currentPosition) {
                            getAd(currentPosition+3);
                        }
                    }
                    // Ad rows have no video of their own to start here.
                    if(data.get(currentPosition).getAd() == null){
                        VideoView vvVideo = view.findViewById(R.id.vv_video);
                        vvVideo.start();
                    }
                    // Asks the proxy for the next two regular videos' URLs ahead of time; ad rows
                    // are skipped.
                    if (data.size() > currentPosition + 2) {
                        if (data.get(currentPosition + 1).getAd()==null){
                            proxy.getProxyUrl(data.get(currentPosition + 1).getVideoUrl());
                        }
                    }
                    if (data.size() > currentPosition + 3) {
                        if (data.get(currentPosition + 2).getAd()==null){
                            proxy.getProxyUrl(data.get(currentPosition + 2).getVideoUrl());
                        }
                    }
                }
            }
        });
        // First page load as soon as the view exists.
        getData();
    }

    /**
     * Fetches the current page and appends its items; the flag turns a second call into a no-op
     * until this one answers. Expects JSON with code 200 and a data array of objects carrying link
     * and id; any other code shows the server's message.
     */
    private void getData() {
        if (isLoadDataIng) {
            return;
        }
        isLoadDataIng = true;
        HttpUtils.httpGet(HttpCommon.ShortVideo + "?page=" + page, new HttpCallback() {
            @Override
            public void onError(IOException e) {
                isLoadDataIng = false;
                message = "网络加载失败：" + e.getMessage();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onSuccess(String string) {
                // The flag is cleared before parsing, so the next call can request again whatever
                // the outcome.
                isLoadDataIng = false;
                try {
                    JSONObject object = new JSONObject(string);
                    int code = object.optInt("code");
                    if (code == 200) {
                        // Recorded before appending so the handler can compute the inserted range.
                        dataSize = data.size();
                        JSONArray jsonArray = object.optJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String url = jsonArray.optJSONObject(i).optString("link");
                            String id = jsonArray.optJSONObject(i).optString("id");
                            ShortVideoBean bean = new ShortVideoBean(url, id);
                            // Only the first three links of each page go to the proxy up front.
                            if (i<3){
                                proxy.getProxyUrl(url);
                            }
                            data.add(bean);
                        }
                        handler.sendEmptyMessage(1);
                    } else {
                        message = object.optString("message");
                        handler.sendEmptyMessage(2);
                    }
                } catch(Exception e){
                    message = "数据解析失败：" + e.getMessage();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }


    /**
     * Requests one ad view, inserts it at the given index and records that index in lastAdIndex.
     * It skips when the index lies past the end of the list or another ad request is still
     * running; e.g. with 10 items, index 10 is allowed (append) but 11 is not.
     */
    private void getAd(int position) {
        if(position > data.size()){
            return;
        }
        if (isLoadAdIng) {
            return;
        }
        isLoadAdIng = true;
        CJVideoFlow videoFlow = new CJVideoFlow();
        // The ad is sized to the RecyclerView so it fills one page.
        videoFlow.loadAd(getActivity(), posId, recyclerView.getWidth(), recyclerView.getHeight(), new CJVideoFlowListener() {
            @Override
            public void onLoad(View video) {
                isLoadAdIng = false;
                ShortVideoBean bean = new ShortVideoBean(video);
                // Inserting shifts every later item down by one, so their adapter positions
                // change.
                data.add(position, bean);
                adapter.notifyItemInserted(position);
                lastAdIndex = position;
            }

            @Override
            public void onError(String error, String message) {
                // A failed ad only clears the flag, so the next position change can try again.
                isLoadAdIng = false;
            }

            // Ad playback events use the captured insertion index as the position and pass isAd as
            // true.
            @Override
            public void onVideoStart(View view) {
                shortVideoListener.onStart(position, true);

            }

            @Override
            public void onVideoPaused(View view) {
                shortVideoListener.onPause(position, true);

            }

            @Override
            public void onVideoResume(View view) {
                shortVideoListener.onResume(position, true);

            }

            @Override
            public void onVideoCompleted(View view) {
                // With isAd true, completion skips the auto-advance and only runs the ad check and
                // the listener.
                shortVideoListener.onCompletion(position, true);

            }

            @Override
            public void onClick(View view) {

            }

            @Override
            public void onShow(View view) {

            }
        });
    }

    /**
     * Chainable setters that configure the fragment before use.
     */
    public ShortVideoFragment setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ShortVideoFragment setListener(CJShortVideoListener listener) {
        this.listener = listener;
        return this;
    }

    public ShortVideoFragment setPosId(String posId) {
        this.posId = posId;
        return this;
    }
}
