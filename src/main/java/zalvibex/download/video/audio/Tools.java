package zalvibex.download.video.audio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Tools
{
    
    public static void rateAction(Activity activity)
    {
        activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + activity.getPackageName() ) ) );
    }
}
