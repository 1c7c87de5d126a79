// Stand-in for Konfetti's KonfettiView: holds the running party systems and draws nothing.
package nl.dionsegijn.konfetti.xml;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class KonfettiView extends View {
    public final ArrayList h = new ArrayList();
    public Object onParticleSystemUpdateListener;

    public KonfettiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Object getOnParticleSystemUpdateListener() {
        return onParticleSystemUpdateListener;
    }
}
