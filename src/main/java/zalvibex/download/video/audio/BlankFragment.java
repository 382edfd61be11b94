package zalvibex.download.video.audio;

import androidx.fragment.app.Fragment;

/**
 * Shown in R.id.frame1 while the hamburger menu is open, so no screen lies under it.
 */
public class BlankFragment extends Fragment
{
}
