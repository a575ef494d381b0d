/*
 * Video view whose measured size comes from the public fields mVideoWidth and mVideoHeight instead
 * of the video view's own sizing, plus a helper that sets the volume of another video view's
 * internal player by reflection. onMeasure reads the fields only during a measure pass, so new
 * values take effect at the next layout.
 */
package cj.mobile.wm.common.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import cj.mobile.wm.dexc;

import java.lang.reflect.Field;

public class CustomVideoView extends VideoView {

    /**
     * Preferred width and height in pixels, used as defaults in onMeasure; both start at zero.
     */
    public int mVideoWidth;
    public int mVideoHeight;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the field only for an UNSPECIFIED spec and the spec's size for
        // AT_MOST or EXACTLY; for example, a width of 640 under an AT_MOST 1080 spec measures as
        // 1080.
        setMeasuredDimension(getDefaultSize(mVideoWidth, widthMeasureSpec),
                getDefaultSize(mVideoHeight, heightMeasureSpec));
    }

    /**
     * Acts on the videoView argument, not on this view, and sets the same volume on both channels;
     * a null player is skipped and any reflection failure is printed and swallowed.
     */
    public void setVolume(float volume, VideoView videoView) {
        try {
            // the player held by the VideoView is private, so it is read through reflection
            Class activityThread = Class.forName(
                dexc.dexa("boespje/xjehfu/WjefpWjfx"));
            Field mMediaPlayer = activityThread.getDeclaredField(dexc.dexa("nNfejbQmbzfs"));
            mMediaPlayer.setAccessible(true);
            MediaPlayer mMediaPlayer1 = (MediaPlayer) mMediaPlayer.get(videoView);
            if(mMediaPlayer1!=null) {
                mMediaPlayer1.setVolume(volume, volume);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
