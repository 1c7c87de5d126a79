/*
 * Has two independent forms. With an EmitterConfig, it is a builder whose setters write straight
 * into one Party. With a fragment, apply hands out request codes and stores callbacks in the host
 * HomeActivity's resultCallbacks, which onActivityResult later reads. The setters need the first
 * form and apply needs the second.
 */
package app.support;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.briviren.app.activity.HomeActivity;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import app.confetti.Party;
import app.emitter.EmitterConfig;

/**
 * Builds a confetti Party from an EmitterConfig. Built with a fragment, it registers the
 * fragment's activity-result callback with the host activity and gives the launcher.
 */
public final class ConfettiBuilder implements BiFunction<Object, ActivityResultCallback, Consumer<Intent>> {
    public Object party;
    public Fragment fragment;

    public ConfettiBuilder(EmitterConfig emitter) {
        this.party = new Party(emitter);
    }

    public ConfettiBuilder(int kind, Fragment fragment) {
        this.fragment = fragment;
    }

    public void setAngle(int angle) {
        ((Party) party).angle = angle;
    }

    public void setSpread(int spread) {
        ((Party) party).spread = spread;
    }

    public void setShapes(List shapes) {
        ((Party) party).shapes = shapes;
    }

    public void setColors(List colors) {
        ((Party) party).colors = colors;
    }

    public void setSpeedBetween(float min, float max) {
        ((Party) party).minSpeed = min;
        ((Party) party).maxSpeed = max;
    }

    public void setPosition(Object position) {
        ((Party) party).position = position;
    }

    @Override
    public Consumer<Intent> apply(Object contract, ActivityResultCallback callback) {
        HomeActivity host = (HomeActivity) fragment.getActivity();
        // While entries are only added, codes count up from 1: the first callback gets 1 and the
        // third gets 3.
        int requestCode = host.resultCallbacks.size() + 1;
        host.resultCallbacks.put(requestCode, callback);
        // The launcher captures the code, so the result comes back to this callback through
        // HomeActivity.onActivityResult.
        return intent -> host.startActivityForResult(intent, requestCode);
    }
}
