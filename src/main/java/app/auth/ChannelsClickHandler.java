/*
 * Holds one click listener that passes each clicked view to the activity's
 * onNavigationItemSelected, so many views can share a single handler tied to that activity.
 */
package app.auth;

import android.view.View;

import com.elrinix.app.podcast.ui.home.ChannelsActivity;

public class ChannelsClickHandler {

  private ChannelsActivity activity;

  public ChannelsClickHandler(ChannelsActivity activity) {
    this.activity = activity;
  }

  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  private View.OnClickListener clickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      activity.onNavigationItemSelected(v);
    }
  };
}
