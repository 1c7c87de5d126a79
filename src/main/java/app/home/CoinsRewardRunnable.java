/*
 * Shows the reward feedback after the user comes back from an opened profile page, or reloads the
 * home profile when built with action 0. The reward path runs only if at least 3000 ms have passed
 * since HomeClickListener2 stamped lastTikTokOpenTime. It then shows a custom toast, plays one of
 * three randomly chosen confetti effects on the fragment's KonfettiView, and posts a follow
 * request to the server. FollowerCallback.onActivityResult posts this runnable to the UI thread
 * with action 1. The reply is routed through the followerSkipCallback that is set in the ApiClient
 * store just before the request is sent.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.ApiUrls;
import app.call.HttpCall;
import app.client.FormBody;
import app.confetti.Party;
import app.confetti.PartySystem;
import app.confetti.PositionRange;
import app.confetti.RelativePosition;
import app.emitter.Emitter;
import app.emitter.EmitterConfig;
import app.form.FormBuilder;
import app.prefs.AppPrefs;
import app.request.RequestBuilder;
import app.shape.CircleShape;
import app.shape.PlainShape;
import app.support.ConfettiBuilder;

import com.briviren.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class CoinsRewardRunnable implements Runnable {
    /**
     * Action 0 only reloads the profile. Every other value runs the timed reward path.
     */
    public final int action;
    public final HomeFragment2 fragment;

    public CoinsRewardRunnable(HomeFragment2 fragment2, int action) {
        this.action = action;
        this.fragment = fragment2;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.fragment.loadProfile();
                return;
            default:
                HomeFragment2 homeFragment2 = this.fragment;
                // A return inside 3000 ms falls through to the final return, with no toast, no
                // confetti and no request. Example: opened at 10000 and returned at 11500 gives
                // 1500, which is below 3000, so nothing happens.
                if (System.currentTimeMillis() - homeFragment2.lastTikTokOpenTime >= 3000) {
                    LayoutInflater from = LayoutInflater.from(homeFragment2.context);
                    // The view is inflated with a null parent because it becomes a Toast's view
                    // rather than part of a hierarchy.
                    View inflate = from.inflate(R.layout._layout_coins_rewarded_toast, null);
                    ((TextView) inflate.findViewById(R.id.toastText)).setText("5 Coins added");
                    Toast toast = new Toast(homeFragment2.context);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(inflate);
                    toast.show();
                    // nextInt(3) gives 0, 1 or 2 with equal odds. 0 picks a five-second shower
                    // from the top edge, 1 picks two mirrored side streams, and 2 picks a short
                    // burst from a single point.
                    int nextInt = new Random().nextInt(3);
                    // The same four colour values are used by every branch, always in the same
                    // list order.
                    Integer valueOf = Integer.valueOf (16740973);
                    Integer valueOf2 = Integer.valueOf (16572810);
                    Integer valueOf3 = Integer.valueOf (16003181);
                    Integer valueOf4 = Integer.valueOf (11832815);
                    PlainShape shape = PlainShape.plain;
                    if (nextInt == 0) {
                        Emitter party = new Emitter(5, TimeUnit.SECONDS);
                        EmitterConfig emitterConfig = new EmitterConfig(party);
                        // The rate is assigned directly as 1/100, which is 0.01.
                        emitterConfig.rate = 1.0f / 100;
                        KonfettiView konfettiView = homeFragment2.confettiView;
                        ConfettiBuilder colors = new ConfettiBuilder(emitterConfig);
                        colors.setAngle(90);
                        colors.setSpread(360);
                        colors.setShapes(Arrays.asList(shape, CircleShape.circle, homeFragment2.confettiDrawable));
                        colors.setColors(Arrays.asList(valueOf2, valueOf, valueOf3, valueOf4));
                        colors.setSpeedBetween(0.0f, 15.0f);
                        // The position range runs from relative x 0 to x 1 at y 0, so particles
                        // start anywhere along the top edge. With spread 360 they can leave in any
                        // direction.
                        RelativePosition minX = new RelativePosition(0.0d, 0.0d);
                        RelativePosition maxX = new RelativePosition(1.0d, 0.0d);
                        colors.setPosition(new PositionRange(minX, maxX));
                        Party party2 = (Party) colors.party;
                        // The new PartySystem is appended to konfettiView.h, and invalidate()
                        // requests a redraw so the effect starts drawing.
                        konfettiView.h.add(new PartySystem(party2));
                        konfettiView.invalidate();
                    } else if (nextInt != 1) {
                        Emitter party3 = new Emitter(100, TimeUnit.MILLISECONDS);
                        EmitterConfig emitterConfig2 = new EmitterConfig(party3);
                        // The rate comes from the config's duration, integer-divided by 100 and
                        // then divided by 1000 as a float.
                        emitterConfig2.rate = ((float) (emitterConfig2.duration / 100)) / 1000.0f;
                        KonfettiView konfettiView4 = homeFragment2.confettiView;
                        ConfettiBuilder colors4 = new ConfettiBuilder(emitterConfig2);
                        colors4.setSpread(360);
                        colors4.setShapes(Arrays.asList(shape, CircleShape.circle, homeFragment2.confettiDrawable));
                        colors4.setColors(Arrays.asList(valueOf2, valueOf, valueOf3, valueOf4));
                        colors4.setSpeedBetween(0.0f, 30.0f);
                        // A single relative point at 50% of the width and 30% of the height, with
                        // speeds from 0 up to 30.
                        colors4.setPosition(new RelativePosition(0.5d, 0.3d));
                        Party party4 = (Party) colors4.party;
                        konfettiView4.h.add(new PartySystem(party4));
                        konfettiView4.invalidate();
                    } else {
                        Emitter party5 = new Emitter(5, TimeUnit.SECONDS);
                        // One EmitterConfig is shared by both builders below, so the two streams
                        // run with the same duration and rate.
                        EmitterConfig emitterConfig3 = new EmitterConfig(party5);
                        emitterConfig3.rate = 1.0f / 30;
                        KonfettiView konfettiView2 = homeFragment2.confettiView;
                        ConfettiBuilder colors2 = new ConfettiBuilder(emitterConfig3);
                        // The left stream starts at x 0 with angle -45, and the right stream at x
                        // 1 with angle 225. Both use spread 30 and speeds 10 to 30, so the two are
                        // mirror images.
                        colors2.setAngle(-45);
                        colors2.setSpread(30);
                        CircleShape circle = CircleShape.circle;
                        colors2.setShapes(Arrays.asList(shape, circle, homeFragment2.confettiDrawable));
                        colors2.setColors(Arrays.asList(valueOf2, valueOf, valueOf3, valueOf4));
                        colors2.setSpeedBetween(10.0f, 30.0f);
                        colors2.setPosition(new RelativePosition(0.0d, 0.5d));
                        Party party6 = (Party) colors2.party;
                        ConfettiBuilder colors3 = new ConfettiBuilder(emitterConfig3);
                        colors3.setAngle(225);
                        colors3.setSpread(30);
                        colors3.setShapes(Arrays.asList(shape, circle, homeFragment2.confettiDrawable));
                        colors3.setColors(Arrays.asList(valueOf2, valueOf, valueOf3, valueOf4));
                        colors3.setSpeedBetween(10.0f, 30.0f);
                        colors3.setPosition(new RelativePosition(1.0d, 0.5d));
                        Party[] particleSystems = {party6, (Party) colors3.party};
                        ArrayList systems = konfettiView2.h;
                        // Both systems are collected first and then added together with one addAll
                        // and one invalidate, so they start drawing in the same frame.
                        ArrayList arrayList = new ArrayList(2);
                        for (Party particleSystem : particleSystems) {
                            konfettiView2.getOnParticleSystemUpdateListener();
                            arrayList.add(new PartySystem(particleSystem));
                        }
                        systems.addAll(arrayList);
                        konfettiView2.invalidate();
                    }
                    // Hides the profile controls and shows the progress bar while the follow
                    // request is pending.
                    homeFragment2.showLoading();
                    final ApiClient apiClient = homeFragment2.apiClient;
                    // The callback is placed in the store before the call is enqueued, so it is in
                    // place by the time the reply can come back.
                    apiClient.store.followerSkipCallback = new FollowerCallback(homeFragment2);
                    String userId = homeFragment2.profile.id;
                    String userId2 = AppPrefs.getInstance().getUserId(homeFragment2.context);
                    FormBuilder form = new FormBuilder(11);
                    // fgFollowerId is the profile currently shown on screen, and myFgFollowerId is
                    // the signed-in user's id read from AppPrefs.
                    form.add("fgFollowerId", userId);
                    form.add("myFgFollowerId", userId2);
                    FormBody formBody = new FormBody(form.names, form.values);
                    RequestBuilder builder = new RequestBuilder();
                    builder.post(formBody);
                    builder.url(ApiUrls.FOLLOWER_FOLLOW_URL);
                    HttpCall call = new HttpCall(apiClient.client, builder.build());
                    final ApiCallback callback = new ApiCallback(apiClient, 3);
                    call.enqueue(callback);
                    return;
                }
                return;
        }
    }
}
