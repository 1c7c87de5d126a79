package app.ui;

import android.app.Activity;

/**
 * Base of the app's activities.
 */
public class BaseCompatActivity extends Activity {
}
