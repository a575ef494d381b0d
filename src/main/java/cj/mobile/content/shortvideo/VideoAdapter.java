/*
 * Binds each entry of the fragment's shared list to one item layout. An entry is shown either as a
 * VideoView that plays its URL through the caching proxy, or as a frame holding a ready-made ad
 * view. Video rows report start, completion and errors to the ShortVideoListener using the
 * holder's current adapter position, so positions stay right after ads are inserted or failed
 * videos are removed. A tap pauses the video and shows a play button; tapping that button resumes
 * playback.
 */
package cj.mobile.content.shortvideo;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cj.ad.ly.R;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;
import cj.mobile.utils.videocache.HttpProxyCacheServer;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
    /**
     * The same list instance the fragment appends to and inserts ads into; the adapter removes
     * entries from it when playback fails.
     */
    public List<ShortVideoBean> data;
    public HttpProxyCacheServer proxy;
    public ShortVideoListener listener;

    public VideoAdapter(List<ShortVideoBean> data, HttpProxyCacheServer proxy, ShortVideoListener listener) {
        this.data = data;
        this.proxy = proxy;
        this.listener = listener;
    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_item_video, parent, false));
    }

    public class Holder extends RecyclerView.ViewHolder {
        public VideoView vvVideo;
        public FrameLayout flAd;
        public ImageView ivVideo;
        public ImageView ivStart;
        public Holder(@NonNull View itemView) {
            super(itemView);
            vvVideo = itemView.findViewById(R.id.vv_video);
            flAd = itemView.findViewById(R.id.fl_ad);
            ivVideo = itemView.findViewById(R.id.iv_video);
            ivStart = itemView.findViewById(R.id.iv_start);
        }
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A recycled holder may last have shown the other kind of row, so every part is hidden
        // before the right ones are shown again.
        holder.vvVideo.setVisibility(View.GONE);
        holder.flAd.setVisibility(View.GONE);
        holder.ivVideo.setVisibility(View.GONE);
        holder.ivStart.setVisibility(View.GONE);

        if (data.get(position).getAd() == null) {
            holder.vvVideo.setVisibility(View.VISIBLE);
            // The proxy URL is played instead of the raw link.
            String path = proxy.getProxyUrl(data.get(position).getVideoUrl());
            holder.vvVideo.setVideoPath(path);
            holder.vvVideo.start();
            holder.vvVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Start is reported from the player's info events rather than at bind time,
                    // and each info event calls onStart again.
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // The position is read at event time because inserts and removals may
                            // have moved this row since binding.
                            int pos = holder.getAdapterPosition();
                            if (pos == RecyclerView.NO_POSITION) {
                                return false;
                            }
                            LogUtils.logV("videoPath", "当前地址:" + data.get(pos).getVideoUrl());
                            listener.onStart(pos, false);
                            return false;
                        }
                    });

                }
            });
            holder.vvVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onCompletion(pos, false);
                    }
                }
            });
            // A video that fails is reported by id through httpDelVideoUrl, then dropped from the
            // list and the view; returning false leaves VideoView's own error handling in place.
            holder.vvVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    LogUtils.logV("videoPath", "加载失败:" + data.get(pos).getVideoUrl());
                    HttpUtils.httpDelVideoUrl(data.get(pos).getId());
                    data.remove(pos);
                    notifyItemRemoved(pos);
                    return false;
                }
            });
            // Tapping the video pauses it and shows the play button; tapping that button resumes
            // and hides it again.
            holder.vvVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.vvVideo.pause();
                    holder.ivStart.setVisibility(View.VISIBLE);
                }
            });
            holder.ivStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.vvVideo.start();
                    holder.ivStart.setVisibility(View.GONE);
                }
            });
        } else {
            holder.flAd.setVisibility(View.VISIBLE);
            // Clears any ad left from an earlier bind of this holder.
            holder.flAd.removeAllViews();
            // A view can have only one parent, so the ad is detached from the container it was
            // last added to, such as another recycled holder, before it is added here.
            if (data.get(position).getAd().getParent() != null) {
                ViewGroup parentViewGroup = (ViewGroup) data.get(position).getAd().getParent();
                parentViewGroup.removeAllViews();
            }
            holder.flAd.addView(data.get(position).getAd());
        }
    }
}
