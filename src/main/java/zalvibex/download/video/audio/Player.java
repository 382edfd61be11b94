/*
 * Builds a plain ListView of the .mp3 files in the public Downloads folder when the activity is
 * created, each with its duration read from the file's metadata. A tap resets the one MediaPlayer
 * this activity owns and plays the chosen file, and the player is released in onDestroy. The song
 * list and its adapter sit in static fields, which every onCreate replaces.
 */
package zalvibex.download.video.audio;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the songs in the public Downloads folder and plays the one tapped.
 */
public class Player extends AppCompatActivity
{
    
    /**
     * Both null until the player is opened.
     */
    public static ArrayList<Song> songList;
    
    public static ArrayAdapter<Song> mAdapter;
    
    /**
     * One player per activity, reused for every tap; it cannot be used after onDestroy releases
     * it.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        ListView list = new ListView( this );
        setContentView( list );
        songList = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, and the list then stays
        // empty; the order of the files is not fixed.
        File[] files = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DOWNLOADS ).listFiles();
        if( files != null )
        {
            for( File f : files )
            {
                if( f.getName().endsWith( ".mp3" ) )
                    songList.add( new Song( f.getName(), f.getAbsolutePath(), duration( this, f.getAbsolutePath() ) ) );
            }
        }
        mAdapter = new ArrayAdapter<>( this, android.R.layout.simple_list_item_1, songList );
        list.setAdapter( mAdapter );
        list.setOnItemClickListener( ( parent, view, position, id ) ->
        {
            try
            {
                // Stops the song that was playing.
                mediaPlayer.reset();
                // setDataSource or prepare throws IOException for a file that cannot be read; the
                // message is shown as a toast and nothing plays.
                mediaPlayer.setDataSource( songList.get( position ).path );
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
            catch( IOException e )
            {
                Toast.makeText( this, e.getMessage(), Toast.LENGTH_SHORT ).show();
            }
        } );
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mediaPlayer.release();
    }
    
    /**
     * The audio file's length in ms, or 0 where it tells none.
     */
    public static int duration(Context context, String path)
    {
        // try-with-resources closes the retriever on every path, including the return of 0.
        try( MediaMetadataRetriever retriever = new MediaMetadataRetriever() )
        {
            retriever.setDataSource( path );
            // extractMetadata gives null when the file states no duration, and parseInt then
            // throws NumberFormatException, which is caught below as 0; "125000" gives 125000.
            return Integer.parseInt( retriever.extractMetadata( MediaMetadataRetriever.METADATA_KEY_DURATION ) );
        }
        catch( IOException | RuntimeException e )
        {
            return 0;
        }
    }
}
