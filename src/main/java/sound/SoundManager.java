/*
 * Plays a short sound and a brief vibration when a calculator key is pressed, each gated by its
 * own user setting read from ZYAppConstant. All state lives in static fields, so every caller
 * shares one sound pool, one key map and the last stream id, with INSTANCE as the usual entry
 * point. init must run before playSound, which reads soundMap and soundPool as init leaves them.
 * onKeyPressed chains playSound and then vibrate.
 */
package sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.mc.calculator.professional.app.ZYMyApplication;
import com.mc.calculator.professional.app.ZYAppConstant;

import java.util.HashMap;
import java.util.Map;

public final class SoundManager {
    /**
     * Stream started by the latest playSound call, kept so the next call can stop it first.
     */
    public static int streamId;
    public static SoundPool soundPool;
    public static Vibrator vibrator;
    public static AudioManager audioManager;
    /**
     * Keys mix String labels and Integer values, so a lookup must use the same type: the String
     * "1" and the Integer 1 are different keys.
     */
    public static Map<Object, Integer> soundMap;
    public static final SoundManager INSTANCE = new SoundManager();

    public final void vibrate() {
        if (!ZYAppConstant.getInstance().isShockEnabled()) {
            return;
        }
        // Fetched lazily from the application context on first use and cached for later calls.
        if (vibrator == null)
            vibrator = (Vibrator) ZYMyApplication.Companion.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        Vibrator current = vibrator;
        // On devices without vibration hardware nothing happens.
        if (current.hasVibrator()) {
            Vibrator target = vibrator;
            if (target != null)
                target.vibrate(new long[]{0, 0, 0, 100}, -1);
        }
    }

    // Loads the key sounds, keyed by key label or by view id.
    public final void init(Context context) {
        // The map is rebuilt on every call, but the pool is created once and reused, so calling
        // init again loads every sample into the same pool again.
        soundMap = new HashMap<>();
        if (soundPool == null) {
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            // Allows up to 16 simultaneous streams, played as media audio.
            soundPool = new SoundPool.Builder().setMaxStreams(16).setAudioAttributes(attributes).build();
        }
        soundMap.put("0", soundPool.load(context, 2131623963, 1));
        soundMap.put("1", soundPool.load(context, 2131623951, 1));
        soundMap.put("2", soundPool.load(context, 2131623962, 1));
        soundMap.put("3", soundPool.load(context, 2131623961, 1));
        soundMap.put("4", soundPool.load(context, 2131623943, 1));
        soundMap.put("5", soundPool.load(context, 2131623942, 1));
        soundMap.put("6", soundPool.load(context, 2131623956, 1));
        soundMap.put("7", soundPool.load(context, 2131623955, 1));
        soundMap.put("8", soundPool.load(context, 2131623940, 1));
        soundMap.put("9", soundPool.load(context, 2131623950, 1));
        // Each Chinese numeral reuses the resource of its Arabic digit, e.g. "零" loads the same
        // resource id as "0".
        soundMap.put("零", soundPool.load(context, 2131623963, 1));
        soundMap.put("壹", soundPool.load(context, 2131623951, 1));
        soundMap.put("贰", soundPool.load(context, 2131623962, 1));
        soundMap.put("叁", soundPool.load(context, 2131623961, 1));
        soundMap.put("肆", soundPool.load(context, 2131623943, 1));
        soundMap.put("伍", soundPool.load(context, 2131623942, 1));
        soundMap.put("陆", soundPool.load(context, 2131623956, 1));
        soundMap.put("柒", soundPool.load(context, 2131623955, 1));
        soundMap.put("捌", soundPool.load(context, 2131623940, 1));
        soundMap.put("玖", soundPool.load(context, 2131623950, 1));
        // These entries load through the application context instead of the passed one.
        soundMap.put("拾", soundPool.load(ZYMyApplication.Companion.getContext(), 2131623958, 1));
        soundMap.put("佰", soundPool.load(ZYMyApplication.Companion.getContext(), 2131623945, 1));
        soundMap.put("仟", soundPool.load(ZYMyApplication.Companion.getContext(), 2131623960, 1));
        soundMap.put("万", soundPool.load(ZYMyApplication.Companion.getContext(), 2131623959, 1));
        soundMap.put("亿", soundPool.load(ZYMyApplication.Companion.getContext(), 2131623946, 1));
        soundMap.put("-", soundPool.load(ZYMyApplication.Companion.getContext(), 2131623944, 1));
        soundMap.put(".", soundPool.load(ZYMyApplication.Companion.getContext(), 2131623954, 1));
        // Integer keys match callers that pass a number instead of a label.
        soundMap.put(Integer.valueOf(2131230862), soundPool.load(context, 2131623941, 1));
        soundMap.put(Integer.valueOf(2131230852), soundPool.load(context, 2131623936, 1));
        soundMap.put(Integer.valueOf(2131230863), soundPool.load(context, 2131623938, 1));
        soundMap.put(Integer.valueOf(2131230860), soundPool.load(context, 2131623939, 1));
        soundMap.put(Integer.valueOf(2131230869), soundPool.load(context, 2131623949, 1));
        soundMap.put(Integer.valueOf(2131230879), soundPool.load(context, 2131623948, 1));
        soundMap.put(Integer.valueOf(2131230844), soundPool.load(context, 2131623953, 1));
        soundMap.put(Integer.valueOf(100000), soundPool.load(context, 2131623957, 1));
        soundMap.put(Integer.valueOf(200000), soundPool.load(context, 2131623952, 1));
        soundMap.put(Integer.valueOf(300000), soundPool.load(context, 2131623937, 1));
    }

    public final void onKeyPressed(Object key) {
        // The two steps check their settings independently, so either can run without the other.
        playSound(key);
        vibrate();
    }

    // Stops the previous key sound before playing the one mapped to id.
    public final void playSound(Object id) {
        // Returns before touching soundMap when sound is turned off.
        if (!ZYAppConstant.getInstance().isVoiceEnabled()) {
            return;
        }
        if (audioManager == null)
            audioManager = (AudioManager) ZYMyApplication.Companion.getContext().getSystemService(Context.AUDIO_SERVICE);
        // A key with no entry plays nothing and leaves the current stream running.
        if (soundMap.get(id) != null) {
            soundPool.stop(streamId);
            // Full volume on both channels, priority 0, no looping, normal playback rate.
            streamId = soundPool.play(soundMap.get(id), 1.0F, 1.0F, 0, 0, 1.0F);
        }
    }
}
