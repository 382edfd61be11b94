/*
 * Scans the public Downloads folder for .mp4 files into a static list, with a mini thumbnail for
 * each, and shows that list in a ListView whose rows pair the thumbnail with the name. The list
 * outlives any one fragment. fill must run to load or refresh it, and the adapter made for each
 * new view reads that same list.
 */
package zalvibex.download.video.audio;

import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

/**
 * The gallery of the videos in the public Downloads folder.
 */
public class VideoFragment extends Fragment
{
    
    /**
     * Shared by every instance; ArrayAdapter keeps this list as its data, so changes show once the
     * adapter is notified.
     */
    public static ArrayList<Movie> movieList = new ArrayList<>();
    
    /**
     * Null until a gallery view exists.
     */
    public static ArrayAdapter<Movie> adapter;
    
    public static void fill()
    {
        // Cleared first, so a second fill rebuilds the list instead of adding duplicates; a
        // missing folder leaves it empty.
        movieList.clear();
        File[] files = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DOWNLOADS ).listFiles();
        if( files == null )
            return;
        for( File f : files )
        {
            // createVideoThumbnail gives null for a file it cannot decode, and getView then falls
            // back to ic_movie.
            if( f.getName().endsWith( ".mp4" ) )
                movieList.add( new Movie( f.getName(), ThumbnailUtils.createVideoThumbnail( f.getPath(), MediaStore.Images.Thumbnails.MINI_KIND ), f.getPath() ) );
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ListView list = new ListView( getContext() );
        // Each new view replaces the static adapter; activity_list_item gives each row an icon and
        // a text1.
        adapter = new ArrayAdapter<Movie>( getContext(), android.R.layout.activity_list_item, android.R.id.text1, movieList )
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // super.getView fills text1 with the item's toString, the file name, so this
                // override only has to set the icon.
                View row = super.getView( position, convertView, parent );
                ImageView thumbnail = row.findViewById( android.R.id.icon );
                Movie m = getItem( position );
                if( m.thumbnail != null )
                    thumbnail.setImageBitmap( m.thumbnail );
                else
                    thumbnail.setImageResource( R.drawable.ic_movie );
                return row;
            }
        };
        list.setAdapter( adapter );
        return list;
    }
}
