/*
 * Builds a screen with a link field and a download button. A click checks the link, then queues it
 * with the system DownloadManager, which saves it under Downloads with the screen's ending. MP3
 * reuses all of this with another ending.
 */
package zalvibex.download.video.audio;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Downloads a link into the public Downloads folder, as a file with this ending.
 */
public class MP4 extends Fragment
{
    
    /**
     * Added to the saved name unless the name already ends with it; a subclass sets it in its
     * constructor.
     */
    String ending = ".mp4";
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate( R.layout.download, container, false );
        EditText link = view.findViewById( R.id.link );
        view.findViewById( R.id.download ).setOnClickListener( v ->
        {
            Uri uri = Uri.parse( link.getText().toString().trim() );
            String name = uri.getLastPathSegment();
            // DownloadManager takes http and https only, and the file needs a name.
            if( name == null || !( "http".equals( uri.getScheme() ) || "https".equals( uri.getScheme() ) ) )
            {
                // Nothing is queued on a refused link; the field shows the message instead.
                link.setError( getString( R.string.bad_link ) );
                return;
            }
            DownloadManager.Request request = new DownloadManager.Request( uri );
            // Example: a last segment of clip is saved as clip.mp4, while song.mp3 on the MP3
            // screen stays song.mp3 rather than song.mp3.mp3.
            request.setDestinationInExternalPublicDir( Environment.DIRECTORY_DOWNLOADS, name.endsWith( ending ) ? name : name + ending );
            requireContext().getSystemService( DownloadManager.class ).enqueue( request );
            Toast.makeText( getContext(), R.string.started, Toast.LENGTH_SHORT ).show();
        } );
        return view;
    }
}
