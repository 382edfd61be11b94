/*
 * Loads the extra bold font from assets once, at application start, into a static field that any
 * view can share.
 */
package zalvibex.download.video.audio;

import android.app.Application;
import android.graphics.Typeface;

public class App extends Application
{
    
    /**
     * Null until onCreate runs.
     */
    public static Typeface canaroExtraBold;
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        canaroExtraBold = Typeface.createFromAsset( getAssets(), "fonts/canaro_extra_bold.ttf" );
    }
}
