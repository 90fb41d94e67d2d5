/*
 * Plays a bundled audio clip for one of a fixed set of notification phrases, keeping one
 * MediaPlayer in a field. Each call stops any clip still playing, creates a new player for the
 * phrase that matches exactly, releases the old player and then starts the new one. A phrase with
 * no match, null included, returns early: the old player stays in the field and is released by the
 * next matching call.
 */
package com.calvatec.one.step.city.distribution.speak;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.calvatec.one.step.city.distribution.R;

public class MySpeak {

    private Context context;
    private MediaPlayer player;

    public MySpeak(Context context) {
        this.context = context;
    }



    public void speak(String speakContent){



        // Holds the old player so it is released only after a new clip has been chosen; an
        // unmatched phrase leaves it in place.
        MediaPlayer previous = player;
        if (player != null){
            if (player.isPlaying()==true){
                player.stop();
            }
        }


        // The literal is on the left of equals, so a null speakContent matches nothing and reaches
        // the early return.
        if ("您有新的指派订单,请注意".equals(speakContent)){
            player = MediaPlayer.create(this.context, R.raw.norder);
        }else if ("超时未取件,请尽快取件".equals(speakContent)){
            player = MediaPlayer.create(this.context, R.raw.qu);
        }else if ("超时未送达,请尽快送".equals(speakContent)){
            player = MediaPlayer.create(this.context, R.raw.song);
        }else if ("您有新的消息".equals(speakContent)){
            player = MediaPlayer.create(this.context, R.raw.notify);
        }else if ("订单取消".equals(speakContent)){
            player = MediaPlayer.create(this.context, R.raw.order_cancel);
        }else if ("有转单申请".equals(speakContent)){
            player = MediaPlayer.create(this.context, R.raw.change_apply);
        }else if ("转单被拒绝".equals(speakContent)){
            player = MediaPlayer.create(this.context, R.raw.change_refuse);
        }else if ("转单成功".equals(speakContent)){
            player = MediaPlayer.create(this.context, R.raw.change_success);
        }else if ("转单请求超时".equals(speakContent)){
            player = MediaPlayer.create(this.context, R.raw.change_overtime);
        }else if ("有新的可抢订单".equals(speakContent)){
            player = MediaPlayer.create(this.context, R.raw.neworder);
        }else {
            // The old player was stopped above but stays assigned; the next matching call releases
            // it through previous.
            return;
        }
        if (previous != null){
            previous.release();
        }
        // By this point player always holds a freshly created clip, because every other path has
        // returned.
        player.start();
        Log.i("---myspeak---",speakContent);


    }

}
