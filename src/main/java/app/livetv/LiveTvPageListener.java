package app.livetv;

import androidx.viewpager2.widget.ViewPager2;

import de.galronia.app.livetv.LiveTvFragment;

public final class LiveTvPageListener implements ViewPager2.g_2 {

  /**
   * Index of the page this listener was created for. It is fixed for the listener's lifetime.
   */
  public final int pageIndex;

  public final ViewPager2 viewPager;

  /**
   * Constructor.
   *
   * @param pageIndex The page index.
   * @param viewPager The view pager.
   * @param fragment  The live tv fragment.
   */
  public LiveTvPageListener(int pageIndex, ViewPager2 viewPager, LiveTvFragment fragment) {
    this.pageIndex = pageIndex;
    this.viewPager = viewPager;
  }
}
